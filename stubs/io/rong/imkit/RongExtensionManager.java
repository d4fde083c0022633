// Stand-in for RongCloud's io.rong.imkit.RongExtensionManager: the registered input bar plug-ins.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
