// Stand-in for com.a.a.e, NineOldAndroids' ArgbEvaluator under ProGuard's names: the served one itself.
package com.a.a;

public class e extends com.nineoldandroids.animation.ArgbEvaluator {
}
