/* Stand-in for SuperAdapter, which no registry serves: a RecyclerView adapter that inflates one item
 * layout for each item, lets the subclass bind it and reports item clicks. */
package org.byteam.superadapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lacks the library adapter's methods for changing its list and for header and footer views.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<T> items;
    private final int layoutResId;
    private OnItemClickListener onItemClickListener;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    public abstract void onBind(int viewType, BaseViewHolder holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, viewType, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBind(getItemViewType(position), holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
