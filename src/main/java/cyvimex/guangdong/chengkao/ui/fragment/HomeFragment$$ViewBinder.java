/*
 * Connects HomeFragment's nine view fields to the views with matching IDs in a source view, and
 * routes clicks on linear_ad to HomeFragment.onClick through a debouncing listener. bind must run
 * after the layout is inflated and before any of those fields is used. unbind clears the same nine
 * fields again.
 */
package cyvimex.guangdong.chengkao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.guangdong.chengkao.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up a view that must exist, then casts it to the field's type. The quoted
   * string names the field (and, for linear_ad, the method) in the error ButterKnife raises when
   * the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_projecthome, "field 'recyclerProjecthome'");
    target.recyclerProjecthome = finder.castView(view, R.id.recycler_projecthome, "field 'recyclerProjecthome'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.img_switchproject, "field 'imgSwitchproject'");
    target.imgSwitchproject = finder.castView(view, R.id.img_switchproject, "field 'imgSwitchproject'");
    view = finder.findRequiredView(source, R.id.tv_projectname, "field 'tvProjectname'");
    target.tvProjectname = finder.castView(view, R.id.tv_projectname, "field 'tvProjectname'");
    view = finder.findRequiredView(source, R.id.linear_ad, "field 'linearAd' and method 'onClick'");
    target.linearAd = finder.castView(view, R.id.linear_ad, "field 'linearAd'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps on linear_ad reaches
    // target.onClick once rather than opening several ad dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ad, "field 'tvAd'");
    target.tvAd = finder.castView(view, R.id.tv_ad, "field 'tvAd'");
    view = finder.findRequiredView(source, R.id.tv_projectoneword, "field 'tvProjectoneword'");
    target.tvProjectoneword = finder.castView(view, R.id.tv_projectoneword, "field 'tvProjectoneword'");
    view = finder.findRequiredView(source, R.id.tv_projectdetail, "field 'tvProjectdetail'");
    target.tvProjectdetail = finder.castView(view, R.id.tv_projectdetail, "field 'tvProjectdetail'");
  }

  /**
   * Nulls every field that bind set, so the fragment keeps no view references after its view is
   * gone. The click listener set in bind stays on the linear_ad view itself.
   */
  @Override public void unbind(T target) {
    target.recyclerProjecthome = null;
    target.tvCity = null;
    target.tvProject = null;
    target.imgSwitchproject = null;
    target.tvProjectname = null;
    target.linearAd = null;
    target.tvAd = null;
    target.tvProjectoneword = null;
    target.tvProjectdetail = null;
  }
}
