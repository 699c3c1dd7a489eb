/*
 * Connects a CitySearchViewHolder to the views of its row layout and then undoes that connection.
 * The constructor looks up the name text and the logo image, and keeps the row container, whose
 * debounced click calls actionItemClick. unbind clears those references and removes the listener.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.live.streamy.R;

public class CitySearchAdapter$CitySearchViewHolder_ViewBinding<T extends CitySearchAdapter
			.CitySearchViewHolder> implements Unbinder {
	protected T target;

   /**
    * Kept so that unbind can detach the click listener from the row container.
    */
   private View view2131428652;

   @UiThread
   public CitySearchAdapter$CitySearchViewHolder_ViewBinding(final T target, View source) {
      this.target = target;

      View view;
      target.tvName = Utils.findRequiredViewAsType(source, R.id.list_city_search_item_tv_name, "field 'tvName'", TextView.class);
      target.imLogo = Utils.findRequiredViewAsType(source, R.id.list_city_search_item_im_logo, "field 'imLogo'", ImageView.class);
      view = Utils.findRequiredView(source, R.id.list_city_search_item_container, "method 'actionItemClick'");
      this.view2131428652 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.actionItemClick();
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvName = null;
      target.imLogo = null;

      this.view2131428652.setOnClickListener(null);
      this.view2131428652 = null;

      this.target = null;
   }
}
