/*
 * Adds nothing to Fragment, so its subclasses behave as plain fragments.
 */
package com.brilanex.yutang.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
