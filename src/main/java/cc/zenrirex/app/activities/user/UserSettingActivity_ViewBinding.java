/*
 * Wires UserSettingActivity to its settings layout. The constructor looks up each id under source,
 * stores typed views in the activity's fields, and attaches debounced click listeners that forward
 * to the activity's handler methods. Some ids give only a field, some only a handler, and many
 * give both. Every view that gets a listener is also kept in one of this binding's own fields.
 * unbind reverses the work once: it nulls the activity's fields, removes each listener, drops the
 * binding's references, and throws if called again.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.app.views.SettingItemView;
import cc.zenrirex.app.views.SettingItemWithImage;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is non-null from construction until unbind, which uses null here
   * as its already-cleared marker.
   */
  public UserSettingActivity target;

  /**
   * One field per view that gets a click listener, 29 in all, so unbind can remove each listener
   * later; for the handler-only rows near the end these are the only references this code keeps to
   * the views.
   */
  public View avatarView, nicknameView, sexView, locationView, webView, signView, telphoneView, applyingCertificateView,
  versionView, videoView, dailyView, fpguideView, clearCacheView, exitView, recommendView, settingMessageView,
  settingPermissionInfoView, thirdLinkView, aboutFpView, changePasswordView, feedbackView, settingUserAgreementView,
  settingPrivatePolicyView, settingChildrenProtectView, settingPersonInfoView, settingSdkListView, accountOffView,
  payWmView, settingPermissionView;

  /**
   * Every lookup is required: a missing id, or a view whose class does not match, makes the Utils
   * call throw with the quoted description. The constructor then stops there, with the earlier
   * fields already assigned. Lookups do not depend on each other, so their order only affects
   * which fields are set before such a failure.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
    this.target = target;

    // The title bar is bound as a field only; no listener is attached, so it has no matching entry
    // among the binding's own view fields.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", FpTitlebar.class);
    // The row is found once as a plain View, cast for the activity field, and the same object is
    // kept for the listener; the description names both the field and the handler so a failure
    // message points at both.
    View self = Utils.findRequiredView(source, R.id.setting_userprofile_avatar, "field \'avatar\' and method \'changeAvatar\'");
    target.avatar = Utils.castView(self, R.id.setting_userprofile_avatar, "field \'avatar\'", SettingItemWithImage.class);
    avatarView = self;
    // The listener calls the constructor's target parameter, not this.target, so clearing that
    // field alone would not stop clicks; unbind removes the listener instead. Debouncing drops
    // repeat taps that arrive before the pending click has been handled.
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeAvatar();
      }
    });
    // The id row is display-only: it is a field with no handler, so unbind only nulls it and never
    // touches a listener for it.
    target.id = Utils.findRequiredViewAsType(source, R.id.setting_userprofile_id, "field \'id\'", SettingItemWithImage.class);
    self = Utils.findRequiredView(source, R.id.setting_userprofile_nickname, "field \'nickname\' and method \'changeNickName\'");
    target.nickname = Utils.castView(self, R.id.setting_userprofile_nickname, "field \'nickname\'", SettingItemWithImage.class);
    nicknameView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeNickName();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_userprofile_sex, "field \'sex\' and method \'changeSex\'");
    target.sex = Utils.castView(self, R.id.setting_userprofile_sex, "field \'sex\'", SettingItemWithImage.class);
    sexView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeSex();
      }
    });
    // Here the field and the handler share the name location; the listener calls the method, and
    // the field holds the row.
    self = Utils.findRequiredView(source, R.id.setting_userprofile_location, "field \'location\' and method \'location\'");
    target.location = Utils.castView(self, R.id.setting_userprofile_location, "field \'location\'", SettingItemWithImage.class);
    locationView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.location();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_userprofile_web, "field \'web\' and method \'changeWeb\'");
    target.web = Utils.castView(self, R.id.setting_userprofile_web, "field \'web\'", SettingItemWithImage.class);
    webView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changeWeb();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_userprofile_sign, "field \'sign\' and method \'sign\'");
    target.sign = Utils.castView(self, R.id.setting_userprofile_sign, "field \'sign\'", SettingItemWithImage.class);
    signView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sign();
      }
    });
    // The profile rows above cast to SettingItemWithImage, but the account rows from here on
    // mostly cast to SettingItemView; the layout's element type must match or castView throws.
    self = Utils.findRequiredView(source, R.id.setting_account_telphone, "field \'telphone\' and method \'account_telphone\'");
    target.telphone = Utils.castView(self, R.id.setting_account_telphone, "field \'telphone\'", SettingItemView.class);
    telphoneView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.account_telphone();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_applying_certificate, "field \'applyingCertificate\' and method \'applyingCertificate\'");
    target.applyingCertificate = Utils.castView(self, R.id.setting_applying_certificate, "field \'applyingCertificate\'", SettingItemWithImage.class);
    applyingCertificateView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.applyingCertificate();
      }
    });
    // Clicking the version row calls update, so this handler name does not follow the field name;
    // the id must match the layout resource exactly as spelled.
    self = Utils.findRequiredView(source, R.id.setting_verssion, "field \'version\' and method \'update\'");
    target.version = Utils.castView(self, R.id.setting_verssion, "field \'version\'", SettingItemView.class);
    versionView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.update();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_video, "field \'video\' and method \'videoSetting\'");
    target.video = Utils.castView(self, R.id.setting_video, "field \'video\'", SettingItemView.class);
    videoView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.videoSetting();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_daily, "field \'daily\' and method \'daily\'");
    target.daily = Utils.castView(self, R.id.setting_daily, "field \'daily\'", SettingItemView.class);
    dailyView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.daily();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_fpguide, "field \'fpguide\' and method \'guide\'");
    target.fpguide = Utils.castView(self, R.id.setting_fpguide, "field \'fpguide\'", SettingItemView.class);
    fpguideView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.guide();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_clear_cache, "field \'clearcache\' and method \'clearCache\'");
    target.clearcache = Utils.castView(self, R.id.setting_clear_cache, "field \'clearcache\'", SettingItemView.class);
    clearCacheView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearCache();
      }
    });
    // The exit button is a plain TextView rather than a setting row; its click calls exit.
    self = Utils.findRequiredView(source, R.id.btn_exit, "field \'exit\' and method \'exit\'");
    target.exit = Utils.castView(self, R.id.btn_exit, "field \'exit\'", TextView.class);
    exitView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.exit();
      }
    });
    // The container and setting_pay_water are bound as fields only, with no listeners.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field \'mContainer\'", KeyboardDetectorRelativeLayout.class);
    target.setting_pay_water = Utils.findRequiredViewAsType(source, R.id.setting_pay_water, "field \'setting_pay_water\'", ImageView.class);
    // setting_recommend is left uncast, so any View type with this id satisfies the binding; the
    // activity field and recommendView then refer to the same object.
    self = Utils.findRequiredView(source, R.id.setting_recommend, "field \'setting_recommend\' and method \'recommend\'");
    target.setting_recommend = self;
    recommendView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.recommend();
      }
    });
    target.setting_recommend_line = Utils.findRequiredView(source, R.id.setting_recommend_line, "field \'setting_recommend_line\'");
    // From here on each id is bound for its click handler alone. The activity gets no field, the
    // description names only the method, and the binding's field is the only reference this code
    // keeps.
    self = Utils.findRequiredView(source, R.id.setting_message, "method \'settingMessage\'");
    settingMessageView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingMessage();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_permission_info, "method \'settingPermissionInfo\'");
    settingPermissionInfoView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingPermissionInfo();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_account_thirdinfo, "method \'thirdLink\'");
    thirdLinkView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.thirdLink();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_aboutfp, "method \'aboutfp\'");
    aboutFpView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.aboutfp();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_account_changepassword, "method \'changepassword\'");
    changePasswordView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.changepassword();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_feedback, "method \'feedback\'");
    feedbackView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.feedback();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_user_agreement, "method \'settingUserAgreement\'");
    settingUserAgreementView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingUserAgreement();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_private_policy, "method \'settingPrivatePolicy\'");
    settingPrivatePolicyView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingPrivatePolicy();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_children_protect, "method \'settingChildrenProtect\'");
    settingChildrenProtectView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingChildrenProtect();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_person_info, "method \'settingPersonInfo\'");
    settingPersonInfoView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingPersonInfo();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_sdk_list, "method \'settingSdkList\'");
    settingSdkListView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingSdkList();
      }
    });
    self = Utils.findRequiredView(source, R.id.setting_account_off, "method \'accountOff\'");
    accountOffView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.accountOff();
      }
    });
    self = Utils.findRequiredView(source, R.id.pay_wm_view, "method \'payWmView\'");
    payWmView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.payWmView();
      }
    });
    // This is the last binding; with all 29 listeners attached, each one is later removed by its
    // matching line in unbind.
    self = Utils.findRequiredView(source, R.id.setting_permission, "method \'settingPermission\'");
    settingPermissionView = self;
    self.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingPermission();
      }
    });
  }

  /**
   * Single use: the activity is read into a local, the field is cleared, and the local drives the
   * cleanup, so a second call finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before any other step, so even a call that fails partway leaves the binding
    // marked as cleared, and a retry throws rather than repeating work.
    this.target = null;

    // Nulls exactly the 20 activity fields the constructor assigned; handler-only rows set no
    // activity field, so they have nothing to clear here.
    target.title = null;
    target.avatar = null;
    target.id = null;
    target.nickname = null;
    target.sex = null;
    target.location = null;
    target.web = null;
    target.sign = null;
    target.telphone = null;
    target.applyingCertificate = null;
    target.version = null;
    target.video = null;
    target.daily = null;
    target.fpguide = null;
    target.clearcache = null;
    target.exit = null;
    target.mContainer = null;
    target.setting_pay_water = null;
    target.setting_recommend = null;
    target.setting_recommend_line = null;

    // Each listener is removed before its reference is dropped. The anonymous listener holds this
    // binding and the captured activity, so leaving it on the view would keep both reachable and
    // let a later click still call into the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    webView.setOnClickListener(null);
    webView = null;
    signView.setOnClickListener(null);
    signView = null;
    telphoneView.setOnClickListener(null);
    telphoneView = null;
    applyingCertificateView.setOnClickListener(null);
    applyingCertificateView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    dailyView.setOnClickListener(null);
    dailyView = null;
    fpguideView.setOnClickListener(null);
    fpguideView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    // recommendView is the same object as the activity's setting_recommend nulled above; nulling
    // that field did not detach the listener, so it is removed here.
    recommendView.setOnClickListener(null);
    recommendView = null;
    settingMessageView.setOnClickListener(null);
    settingMessageView = null;
    settingPermissionInfoView.setOnClickListener(null);
    settingPermissionInfoView = null;
    thirdLinkView.setOnClickListener(null);
    thirdLinkView = null;
    aboutFpView.setOnClickListener(null);
    aboutFpView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    settingUserAgreementView.setOnClickListener(null);
    settingUserAgreementView = null;
    settingPrivatePolicyView.setOnClickListener(null);
    settingPrivatePolicyView = null;
    settingChildrenProtectView.setOnClickListener(null);
    settingChildrenProtectView = null;
    settingPersonInfoView.setOnClickListener(null);
    settingPersonInfoView = null;
    settingSdkListView.setOnClickListener(null);
    settingSdkListView = null;
    accountOffView.setOnClickListener(null);
    accountOffView = null;
    payWmView.setOnClickListener(null);
    payWmView = null;
    // This is the last pair; after it every view field of the binding is null, along with target.
    settingPermissionView.setOnClickListener(null);
    settingPermissionView = null;
  }
}
