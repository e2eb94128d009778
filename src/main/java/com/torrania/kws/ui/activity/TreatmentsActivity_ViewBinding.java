/*
 * Connects a TreatmentsActivity to its title text and its treatments list. A click listener on the
 * list passes only the tapped position to the activity's onItemClick. unbind clears those fields
 * and the listener, and may run only once.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class TreatmentsActivity_ViewBinding implements Unbinder {
  private TreatmentsActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View viewListTreatments;

  /**
   * Looks the views up under the window's decor view.
   */
  public TreatmentsActivity_ViewBinding(TreatmentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreatmentsActivity_ViewBinding(final TreatmentsActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.list_treatments, "field 'treatmentsView' and method 'onItemClick'");
    target.treatmentsView = Utils.castView(view, R.id.list_treatments, "field 'treatmentsView'", ListView.class);
    viewListTreatments = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    TreatmentsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.treatmentsView = null;

    ((AdapterView<?>) viewListTreatments).setOnItemClickListener(null);
    viewListTreatments = null;
  }
}
