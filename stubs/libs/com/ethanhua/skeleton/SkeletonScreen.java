// Stand-in for the com.ethanhua.skeleton library (not served here): a placeholder shown while loading.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
