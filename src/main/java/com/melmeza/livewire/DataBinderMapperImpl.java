/*
 * Maps this module's five data-binding layouts to their binding classes in both directions.
 * getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding;
 * getLayoutId goes from a tag string back to the resource id, and convertBrIdToString turns a BR
 * id into its property name. Ids and tags outside this module yield null or 0 here, and
 * collectDependencies adds the base adapters mapper as a further mapper.
 */
package com.melmeza.livewire;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melmeza.livewire.databinding.ContactSupportFragmentBindingImpl;
import com.melmeza.livewire.databinding.FragmentActionMenuBindingImpl;
import com.melmeza.livewire.databinding.LoginFragmentBindingImpl;
import com.melmeza.livewire.databinding.SessionConnectedFragmentBindingImpl;
import com.melmeza.livewire.databinding.UserDataDisclosureFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CONTACTSUPPORTFRAGMENT = 1;

  private static final int LAYOUT_FRAGMENTACTIONMENU = 2;

  private static final int LAYOUT_LOGINFRAGMENT = 3;

  private static final int LAYOUT_SESSIONCONNECTEDFRAGMENT = 4;

  private static final int LAYOUT_USERDATADISCLOSUREFRAGMENT = 5;

  /**
   * Keys are R.layout ids and values the constants 1 to 5. SparseIntArray.get returns 0 for a
   * missing key, so 0 is never used as a constant and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_support_fragment, LAYOUT_CONTACTSUPPORTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_action_menu, LAYOUT_FRAGMENTACTIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_fragment, LAYOUT_LOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.session_connected_fragment, LAYOUT_SESSIONCONNECTEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_data_disclosure_fragment, LAYOUT_USERDATADISCLOSUREFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.login_fragment gives 3, so the view must carry the tag
    // "layout/login_fragment_0" and a LoginFragmentBindingImpl is returned. Any other tag throws
    // IllegalArgumentException, and a layout id missing from the table skips the switch and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a known layout whose root view has no tag fails
      // with RuntimeException before any comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTACTSUPPORTFRAGMENT: {
          if ("layout/contact_support_fragment_0".equals(tag)) {
            return new ContactSupportFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_support_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACTIONMENU: {
          if ("layout/fragment_action_menu_0".equals(tag)) {
            return new FragmentActionMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINFRAGMENT: {
          if ("layout/login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SESSIONCONNECTEDFRAGMENT: {
          if ("layout/session_connected_fragment_0".equals(tag)) {
            return new SessionConnectedFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for session_connected_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERDATADISCLOSUREFRAGMENT: {
          if ("layout/user_data_disclosure_fragment_0".equals(tag)) {
            return new UserDataDisclosureFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_data_disclosure_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, because each of the five cases
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the five layouts has a case here, so even a known layout whose first view is
      // tagged returns null; only the missing-tag check above can throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value the forward table uses for an
    // unknown id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that has no name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call creates a new library mapper, and the list holds only that one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is filled the first time it is used, by
   * convertBrIdToString, rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "pttButton");
      sKeys.put(2, "viewmodel");
      sKeys.put(3, "actionMenuViewModel");
      sKeys.put(4, "actionViewModel");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "userDataDisclosureVM");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Like InnerBrLookup, it is built on
   * first use, here by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/contact_support_fragment_0", R.layout.contact_support_fragment);
      sKeys.put("layout/fragment_action_menu_0", R.layout.fragment_action_menu);
      sKeys.put("layout/login_fragment_0", R.layout.login_fragment);
      sKeys.put("layout/session_connected_fragment_0", R.layout.session_connected_fragment);
      sKeys.put("layout/user_data_disclosure_fragment_0", R.layout.user_data_disclosure_fragment);
    }
  }
}
