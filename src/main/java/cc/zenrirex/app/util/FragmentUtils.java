/*
 * Looks for an ancestor of the wanted type, checking the parent fragment first and then the
 * hosting activity. It returns null when neither matches, including when either one is null.
 */
package cc.zenrirex.app.util;

import androidx.fragment.app.Fragment;

public class FragmentUtils {
	/**
	 * 根据类型获取父级控件。
	 *
	 * @param clazz 父级控件的类型
	 * @param <T>   类型
	 *
	 * @return 类型为<T>的父级控件，当不存在父级控件时返回null
	 */
	public static <T> T getParent(Fragment fragment, Class<T> clazz) {
		Fragment parentFragment = fragment.getParentFragment();
		if (clazz.isInstance(parentFragment)) {
			return (T)parentFragment;
		} else if (clazz.isInstance(fragment.getActivity())){
			return (T)fragment.getActivity();
		}
		return null;
	}
}
