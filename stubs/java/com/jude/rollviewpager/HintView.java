// Stand-in for RollViewPager 1.4.x (com.jude.rollviewpager.HintView): the page indicator type.
// The app only ever passes null (no indicator), so it declares nothing.
package com.jude.rollviewpager;

public interface HintView {
}
