/*
 * Immutable value pairing an animation resource id with whether it loops; equals, hashCode and
 * toString all use both fields.
 */
package app.payment;

public final class AnimationInfo {
  public final int animation;
  public final boolean loop;

  public AnimationInfo(int animation, boolean loop) {
    this.animation = animation;
    this.loop = loop;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AnimationInfo)) {
      return false;
    }
    AnimationInfo animationInfo = (AnimationInfo) other;
    if (this.animation != animationInfo.animation) {
      return false;
    }
    return this.loop == animationInfo.loop;
  }

  @Override
  public final int hashCode() {
    // Combines both fields as 31 × id hash + flag hash, so animation 2 with loop true gives 62 +
    // 1231 = 1293.
    int n2 = Integer.hashCode(this.animation) * 31;
    return Boolean.hashCode(this.loop) + n2;
  }

  @Override
  public final String toString() {
    return "AnimationInfo(animation=" + this.animation + ", loop=" + this.loop + ")";
  }
}
