// Stand-in for RongCloud's io.rong.imkit.DefaultExtensionModule: the kit's default input bar plug-in.
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
