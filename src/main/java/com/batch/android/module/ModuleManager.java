/*
 * Singleton Module that passes each lifecycle callback to every module registered with addModule,
 * in the order they were added. It holds no state beyond that list, so a module only receives
 * callbacks made after it is added.
 */
package com.batch.android.module;

import com.batch.android.runtime.RuntimeManager;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager extends Module {

    /////////////////////////////////////

    private static ModuleManager sharedInstance = new ModuleManager();
    /**
     * The initial capacity of 2 is only a sizing hint; the list grows as more modules are added.
     */
    private List<Module> modules = new ArrayList<Module>(2);

    /////////////////////////////////////

    public static ModuleManager getInstance() {
        return sharedInstance;
    }

    /////////////////////////////////////

    @Override
    public void onCreate() {
        for(Module m : modules) {
            m.onCreate();
        }
    }

    /**
     *  Adds a {@link Module} to manage
     *  @param module
     */
    public void addModule(Module module) {
        // Null is rejected here because every loop below would otherwise throw on that entry.
        // Duplicates are not checked, so a module added twice receives every callback twice.
        if (module == null) {
            throw new NullPointerException("module==null");
        }

        modules.add(module);
    }

    /////////////////////////////////////

    @Override
    public void onRuntimeReady(RuntimeManager runtimeManager) {
        for(Module m : modules) {
            // Every module receives the same RuntimeManager instance.
            m.onRuntimeReady(runtimeManager);
        }
    }

    @Override
    public void onActivityResumed() {
        for(Module m : modules) {
            m.onActivityResumed();
        }
    }

    @Override
    public void onActivityPaused() {
        for(Module m : modules) {
            m.onActivityPaused();
        }
    }

    @Override
    public void onActivityStarted() {
        for(Module m : modules) {
            m.onActivityStarted();
        }
    }

    @Override
    public void onActivityStopped() {
        for(Module m : modules) {
            m.onActivityStopped();
        }
    }
}
