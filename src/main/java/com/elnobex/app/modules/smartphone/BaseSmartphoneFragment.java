/*
 * Abstract base for smartphone modules that only passes the module configuration map on to
 * BaseFragment.
 */
package com.elnobex.app.modules.smartphone;

import com.elnobex.app.modules.BaseFragment;

import java.util.HashMap;

public abstract class BaseSmartphoneFragment extends BaseFragment {
    public BaseSmartphoneFragment(HashMap<String, Object> data) {
        super(data);
    }
}
