/*
 * Connects the activity's fields and click handlers to the views of its layout. The constructor
 * finds each view by id under the source view, which is the window's decor view in the
 * one-argument form. It stores each view in the activity's field and installs a
 * DebouncingOnClickListener that forwards clicks to the matching handler. The clickable views are
 * also kept here so that unbind can detach their listeners. unbind nulls every bound field and
 * throws IllegalStateException if it is called a second time.
 */
package com.torrania.kws.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrania.kws.R;

public class SoyTreatmentActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second call is detected.
   */
  private SoyTreatmentActivity target;

  /**
   * view7f0901a6, view7f09017a, view7f0900c8 and view7f0900ea hold the prev-stop, new-stop, end
   * and gallery buttons, in that order, only so that unbind can remove their listeners.
   */
  private View view7f0901a6;

  private View view7f09017a;

  private View view7f0900c8;

  private View view7f0900ea;

  public SoyTreatmentActivity_ViewBinding(SoyTreatmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SoyTreatmentActivity_ViewBinding(final SoyTreatmentActivity target, View source) {
    this.target = target;

    View view;
    // These find calls throw if a view is missing or has the wrong type. The quoted text names the
    // field or method in that error.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.prev_stop_button, "field 'prevStopButton' and method 'onPrevStopButtonClick'");
    target.prevStopButton = Utils.castView(view, R.id.prev_stop_button, "field 'prevStopButton'", Button.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevStopButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_stop_button, "field 'newStopButton' and method 'onNewStopButtonClick'");
    target.newStopButton = Utils.castView(view, R.id.new_stop_button, "field 'newStopButton'", Button.class);
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewStopButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_button, "field 'endButton' and method 'onEndClick'");
    target.endButton = view;
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick();
      }
    });
    target.galleryButtonCount = Utils.findRequiredViewAsType(source, R.id.gallery_button_count, "field 'galleryButtonCount'", TextView.class);
    target.treatmentFieldList = Utils.findRequiredViewAsType(source, R.id.list_treatment_field, "field 'treatmentFieldList'", RecyclerView.class);
    // The gallery button has no field in the activity, only a click handler, so it is kept only in
    // view7f0900ea.
    view = Utils.findRequiredView(source, R.id.gallery_button, "method 'onGalleryClick'");
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
  }

  @Override
  public void unbind() {
    SoyTreatmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.prevStopButton = null;
    target.newStopButton = null;
    target.endButton = null;
    target.galleryButtonCount = null;
    target.treatmentFieldList = null;

    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
  }
}
