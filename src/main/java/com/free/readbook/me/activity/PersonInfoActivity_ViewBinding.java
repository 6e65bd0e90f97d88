/*
 * Connects the profile-editing screen in PersonInfoActivity. Twelve views (back, vip, the info
 * layout views and save) each get both a field and a tap listener, while the text and image views
 * that show values only fill fields. Every listener forwards the tapped view to the same
 * onViewClicked, so that method alone decides what each tap means. Lookups run in a fixed order
 * and stop at the first missing or mistyped id, leaving the earlier fields and listeners in place,
 * with no binder returned to clear them.
 */
package com.free.readbook.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.free.readbook.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds PersonInfoActivity's 23 view fields and sends taps on 12 views to onViewClicked. Given only
 * the activity, it searches the window's decor view, so the content view must be set first. Every
 * lookup is required: a missing id or a view of another type throws when binding. unbind() nulls
 * the fields and removes the click listeners; a second call throws.
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); unbind() treats null as proof that it
   * has already run and throws.
   */
  private PersonInfoActivity target;

  /**
   * Each ...Click field mirrors one clickable view that the activity also holds; they are kept
   * here so unbind() can detach the listeners after the activity's fields are nulled.
   */
  private View rlBackClick;

  private View rlVipClick;

  private View activityPersonInfoHeadLayoutClick;

  private View activityPersonInfoUserNameLayoutClick;

  private View activityPersonInfoPasswordLayoutClick;

  private View activityPersonInfoSexLayoutClick;

  private View activityPersonInfoAgeLayoutClick;

  private View activityPersonInfoPhoneLayoutClick;

  private View activityPersonInfoAddressLayoutClick;

  private View activityPersonInfoChildSexLayoutClick;

  private View activityPersonInfoChildAgeLayoutClick;

  /**
   * Handle for the save button; like the other click handles it is touched only in the constructor
   * and in unbind().
   */
  private View btSaveClick;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // getDecorView() covers the whole window, so ids are searched in everything the activity has
    // inflated; if this runs before the content view is set, the ids are absent and the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, so a missing rl_back reports the bound
    // field and the lost click target together.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // Each anonymous listener holds the final target; the tapped view v is the only way
    // onViewClicked can know which of the twelve views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A display-only lookup: findRequiredViewAsType finds and type-checks the view in one call and
    // sets no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onViewClicked'");
    target.rlVip = Utils.castView(view, R.id.rl_vip, "field 'rlVip'", RelativeLayout.class);
    rlVipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The head image only fills a field; taps are caught on the head_layout view below, not on the
    // image itself.
    target.activityPersonInfoHeadImg = Utils.findRequiredViewAsType(source, R.id.activity_person_info_head_img, "field 'activityPersonInfoHeadImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_head_layout, "field 'activityPersonInfoHeadLayout' and method 'onViewClicked'");
    target.activityPersonInfoHeadLayout = Utils.castView(view, R.id.activity_person_info_head_layout, "field 'activityPersonInfoHeadLayout'", RelativeLayout.class);
    activityPersonInfoHeadLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityPersonInfoUserName = Utils.findRequiredViewAsType(source, R.id.activity_person_info_user_name, "field 'activityPersonInfoUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_user_name_layout, "field 'activityPersonInfoUserNameLayout' and method 'onViewClicked'");
    target.activityPersonInfoUserNameLayout = Utils.castView(view, R.id.activity_person_info_user_name_layout, "field 'activityPersonInfoUserNameLayout'", RelativeLayout.class);
    activityPersonInfoUserNameLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password layout is bound only as a clickable view; unlike the other info layouts, no
    // separate display view is bound for it.
    view = Utils.findRequiredView(source, R.id.activity_person_info_password_layout, "field 'activityPersonInfoPasswordLayout' and method 'onViewClicked'");
    target.activityPersonInfoPasswordLayout = Utils.castView(view, R.id.activity_person_info_password_layout, "field 'activityPersonInfoPasswordLayout'", RelativeLayout.class);
    activityPersonInfoPasswordLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here each entry repeats one pattern: a TextView for the shown value, then its layout
    // view with a field and a listener. Adding an entry means adding the field, a click handle
    // above, and both halves in unbind().
    target.activityPersonInfoSex = Utils.findRequiredViewAsType(source, R.id.activity_person_info_sex, "field 'activityPersonInfoSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_sex_layout, "field 'activityPersonInfoSexLayout' and method 'onViewClicked'");
    target.activityPersonInfoSexLayout = Utils.castView(view, R.id.activity_person_info_sex_layout, "field 'activityPersonInfoSexLayout'", RelativeLayout.class);
    activityPersonInfoSexLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityPersonInfoAge = Utils.findRequiredViewAsType(source, R.id.activity_person_info_age, "field 'activityPersonInfoAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_age_layout, "field 'activityPersonInfoAgeLayout' and method 'onViewClicked'");
    target.activityPersonInfoAgeLayout = Utils.castView(view, R.id.activity_person_info_age_layout, "field 'activityPersonInfoAgeLayout'", RelativeLayout.class);
    activityPersonInfoAgeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityPersonInfoPhone = Utils.findRequiredViewAsType(source, R.id.activity_person_info_phone, "field 'activityPersonInfoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_phone_layout, "field 'activityPersonInfoPhoneLayout' and method 'onViewClicked'");
    target.activityPersonInfoPhoneLayout = Utils.castView(view, R.id.activity_person_info_phone_layout, "field 'activityPersonInfoPhoneLayout'", RelativeLayout.class);
    activityPersonInfoPhoneLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityPersonInfoAddress = Utils.findRequiredViewAsType(source, R.id.activity_person_info_address, "field 'activityPersonInfoAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_address_layout, "field 'activityPersonInfoAddressLayout' and method 'onViewClicked'");
    target.activityPersonInfoAddressLayout = Utils.castView(view, R.id.activity_person_info_address_layout, "field 'activityPersonInfoAddressLayout'", RelativeLayout.class);
    activityPersonInfoAddressLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The child entries follow the same pattern; their layout views also report to onViewClicked
    // through their own view.
    target.activityPersonInfoChildSex = Utils.findRequiredViewAsType(source, R.id.activity_person_info_child_sex, "field 'activityPersonInfoChildSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_child_sex_layout, "field 'activityPersonInfoChildSexLayout' and method 'onViewClicked'");
    target.activityPersonInfoChildSexLayout = Utils.castView(view, R.id.activity_person_info_child_sex_layout, "field 'activityPersonInfoChildSexLayout'", RelativeLayout.class);
    activityPersonInfoChildSexLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityPersonInfoChildAge = Utils.findRequiredViewAsType(source, R.id.activity_person_info_child_age, "field 'activityPersonInfoChildAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_person_info_child_age_layout, "field 'activityPersonInfoChildAgeLayout' and method 'onViewClicked'");
    target.activityPersonInfoChildAgeLayout = Utils.castView(view, R.id.activity_person_info_child_age_layout, "field 'activityPersonInfoChildAgeLayout'", RelativeLayout.class);
    activityPersonInfoChildAgeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The save view fills a Button field, so castView throws if bt_save is some other widget type.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    btSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading and content containers are looked up last, so if either id is missing, every
    // listener above is already attached when the constructor throws.
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second call throws instead of returning quietly, because the first call already nulled
    // this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 23 activity fields so the activity drops its view references; code in the activity
    // that reads them after unbind() gets null.
    target.rlBack = null;
    target.tvTitle = null;
    target.rlVip = null;
    target.activityPersonInfoHeadImg = null;
    target.activityPersonInfoHeadLayout = null;
    target.activityPersonInfoUserName = null;
    target.activityPersonInfoUserNameLayout = null;
    target.activityPersonInfoPasswordLayout = null;
    target.activityPersonInfoSex = null;
    target.activityPersonInfoSexLayout = null;
    target.activityPersonInfoAge = null;
    target.activityPersonInfoAgeLayout = null;
    target.activityPersonInfoPhone = null;
    target.activityPersonInfoPhoneLayout = null;
    target.activityPersonInfoAddress = null;
    target.activityPersonInfoAddressLayout = null;
    target.activityPersonInfoChildSex = null;
    target.activityPersonInfoChildSexLayout = null;
    target.activityPersonInfoChildAge = null;
    target.activityPersonInfoChildAgeLayout = null;
    target.btSave = null;
    target.rlLoading = null;
    target.rlContent = null;

    // Listeners are removed in the order they were set, and each handle is then dropped so this
    // binder no longer references the views.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    rlVipClick.setOnClickListener(null);
    rlVipClick = null;
    activityPersonInfoHeadLayoutClick.setOnClickListener(null);
    activityPersonInfoHeadLayoutClick = null;
    activityPersonInfoUserNameLayoutClick.setOnClickListener(null);
    activityPersonInfoUserNameLayoutClick = null;
    activityPersonInfoPasswordLayoutClick.setOnClickListener(null);
    activityPersonInfoPasswordLayoutClick = null;
    activityPersonInfoSexLayoutClick.setOnClickListener(null);
    activityPersonInfoSexLayoutClick = null;
    activityPersonInfoAgeLayoutClick.setOnClickListener(null);
    activityPersonInfoAgeLayoutClick = null;
    activityPersonInfoPhoneLayoutClick.setOnClickListener(null);
    activityPersonInfoPhoneLayoutClick = null;
    activityPersonInfoAddressLayoutClick.setOnClickListener(null);
    activityPersonInfoAddressLayoutClick = null;
    activityPersonInfoChildSexLayoutClick.setOnClickListener(null);
    activityPersonInfoChildSexLayoutClick = null;
    activityPersonInfoChildAgeLayoutClick.setOnClickListener(null);
    activityPersonInfoChildAgeLayoutClick = null;
    // The save button is detached last; after this, none of the bound views can call onViewClicked
    // through this binder.
    btSaveClick.setOnClickListener(null);
    btSaveClick = null;
  }
}
