// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description), which is not
// served here: a text drawn in the chart's lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
