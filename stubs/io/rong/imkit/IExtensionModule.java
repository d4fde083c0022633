// Stand-in for RongCloud's io.rong.imkit.IExtensionModule: a plug-in of the chat input bar.
package io.rong.imkit;

public interface IExtensionModule {
}
