/*
 * Thin static wrappers that build an ObjectAnimator for a target, either from property value
 * holders or from float values for one named property; neither wrapper starts the animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

public class AnimatorHelper {

    public static ObjectAnimator animate(Object target, PropertyValuesHolder[] values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public static ObjectAnimator ofFloat(Object target, String property, float[] values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
