/*
 * Base for fragments that build their layout in CreateView, bind annotated views with ButterKnife,
 * then run initView once the activity exists, with a SweetAlertDialog ready. Binding happens in
 * onCreateView, which the fragment lifecycle runs before onActivityCreated, so initView can use
 * bound views and rootView.
 */
package cyvimex.guangdong.chengkao.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvimex.guangdong.chengkao.utils.DialogUtils;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.shixue.library.commonlib.AppUtils;

public abstract class BaseFragment extends Fragment {
    public SweetAlertDialog dialog;

    public View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogUtils.getInstance(getActivity());
        // Assigned before initView runs, so subclasses can use dialog inside initView.
        dialog = DialogUtils.initDialog();
        AppUtils.getInstance(getActivity());
        initView();
    }

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = CreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    protected abstract View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is torn down clears the bound view references so they do not
        // outlive the layout.
        ButterKnife.unbind(this);
    }
}
