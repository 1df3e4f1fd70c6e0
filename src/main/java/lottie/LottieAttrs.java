/*
 * Holds a single public static array of fourteen consecutive integer attribute ids.
 */
package lottie;

public abstract class LottieAttrs {
    public static final int[] attributeIds = new int[]{2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375};
}
