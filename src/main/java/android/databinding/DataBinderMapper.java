/*
 * Maps layout tags and layout resource ids to their binding classes. getLayoutId turns a view's
 * tag such as "layout/item_record_0" into a layout id, and getDataBinder passes that id with the
 * inflated view to the matching binding class's bind method. convertBrIdToString turns a binding
 * variable id into its name from a fixed table. Unknown input gives 0 or null rather than an
 * exception.
 */
package android.databinding;

import android.view.View;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.databinding.ActivityListRecordBinding;
import io.dcloud.H599F89E0.databinding.ActivityRecordBinding;
import io.dcloud.H599F89E0.databinding.ActivityRecordPlayBinding;
import io.dcloud.H599F89E0.databinding.ItemRecordBinding;
import io.dcloud.H599F89E0.databinding.PopShareBinding;
import io.dcloud.H599F89E0.databinding.PopUploadCancelBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 15;

  public DataBinderMapper() {
  }

  /**
   * Only the six listed layouts produce a binding; any other id returns null, so callers must
   * check for it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  R.layout.activity_list_record:
        return ActivityListRecordBinding.bind(view, bindingComponent);
      case  R.layout.activity_record:
        return ActivityRecordBinding.bind(view, bindingComponent);
      case  R.layout.activity_record_play:
        return ActivityRecordPlayBinding.bind(view, bindingComponent);
      case  R.layout.item_record:
        return ItemRecordBinding.bind(view, bindingComponent);
      case  R.layout.pop_share:
        return PopShareBinding.bind(view, bindingComponent);
      case  R.layout.pop_upload_cancel:
        return PopUploadCancelBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * No layout here is mapped for a multi-view root, so this always returns null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The hash switch picks one candidate and equals confirms it, because different strings can
    // share a hash; a hash match whose text differs breaks out and returns 0.
    final int code = tag.hashCode();
    switch(code) {
      case 1431302552: {
        if(tag.equals("layout/activity_list_record_0")) {
          return R.layout.activity_list_record;
        }
        break;
      }
      case -1586254003: {
        if(tag.equals("layout/activity_record_0")) {
          return R.layout.activity_record;
        }
        break;
      }
      case -448998168: {
        if(tag.equals("layout/activity_record_play_0")) {
          return R.layout.activity_record_play;
        }
        break;
      }
      case -1229106871: {
        if(tag.equals("layout/item_record_0")) {
          return R.layout.item_record;
        }
        break;
      }
      case -1104265091: {
        if(tag.equals("layout/pop_share_0")) {
          return R.layout.pop_share;
        }
        break;
      }
      case -1080083498: {
        if(tag.equals("layout/pop_upload_cancel_0")) {
          return R.layout.pop_upload_cancel;
        }
        break;
      }
    }
    return 0;
  }

  String convertBrIdToString(int id) {
    // The id indexes the key table directly: 0 gives "_all", 1 gives "model", and anything outside
    // 0..1 returns null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
      ,"model"};
  }
}
