/* Stand-in for SuperAdapter, which no registry serves. */
package org.byteam.superadapter.recycler;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
