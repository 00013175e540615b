/*
 * Adds nothing to BaseActivity. HomeFragment starts it when the login reply lacks an exam type.
 */
package cyvimex.guangdong.chengkao.ui.activity;

import cyvimex.guangdong.chengkao.common.BaseActivity;

public class ChooseDirectDegreeAcitivty extends BaseActivity {
}
