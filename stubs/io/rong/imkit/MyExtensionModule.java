// Stand-in for the app's IM input bar plug-in (io.rong.imkit.MyExtensionModule), which replaces the default one.
package io.rong.imkit;

public class MyExtensionModule extends DefaultExtensionModule {
}
