/*
 * Wraps a single-line EditText and a clear icon in one layout, configured from XML attributes for
 * hint, initial text, input type, maximum length and text size. A text watcher shows the icon only
 * while there is text and calls the after-input listener on every change. Tapping the icon empties
 * the field, which runs that watcher again. The remaining methods forward to the inner EditText.
 */
package com.evretec.common.view.cleanedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evretec.common.R;

public class CommonEditText extends RelativeLayout {

    private EditText edittext;
    private ImageView imageview;

    /**
     * Attached in the constructor before the initial text is set, so that setText already updates
     * the icon. The listener is still null at that point, so no callback fires.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear icon but keeps its space (INVISIBLE, not GONE). Without
            // cetRightImg there is no icon, and it stays GONE.
            if (imageview.getDrawable() == null) {
                return;
            }
            if (TextUtils.isEmpty(s)) {
                imageview.setVisibility(View.INVISIBLE);
            } else {
                imageview.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every change, including ones made by setText and by the clear icon, not
            // only on typing.
            if (listener != null) {
                listener.after();
            }
        }
    };
    public onAfterInputListener listener;

    public CommonEditText(Context context) {
        // Builds no children, so edittext and imageview stay null; the methods below need an
        // instance made with the attrs constructor.
        super(context);
    }

    public CommonEditText(final Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.base_weight_edittext, this, true);
        edittext = view.findViewById(R.id.edittext);
        imageview = view.findViewById(R.id.imageview);
        edittext.setLongClickable(false);
        edittext.setTextIsSelectable(false);
        edittext.addTextChangedListener(textWatcher);
        // Hidden until the watcher sees text.
        imageview.setVisibility(INVISIBLE);
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.setText("");
            }
        });
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CommonEditText);
        // -1 marks an absent attribute. With no cetRightImg the icon is GONE, and the watcher
        // leaves it that way because its drawable is null.
        int rightResourceId = typedArray.getResourceId(R.styleable.CommonEditText_cetRightImg,-1);
        if (rightResourceId == -1){
            imageview.setVisibility(GONE);
        }else {
            imageview.setImageResource(rightResourceId);
        }
        int hintResourceId = typedArray.getResourceId(R.styleable.CommonEditText_cetHint, 0);
        // A resource reference is read through getText so styled text is kept. A plain string is
        // read as given, and with neither the hint is null.
        CharSequence hintContent = hintResourceId > 0 ? getResources().getText(hintResourceId) : typedArray.getString(R.styleable.CommonEditText_cetHint);
        edittext.setHint(hintContent);
        int textResourceId = typedArray.getResourceId(R.styleable.CommonEditText_cetText, 0);
        CharSequence textContent = textResourceId > 0 ? getResources().getText(textResourceId) : typedArray.getString(R.styleable.CommonEditText_cetText);
        edittext.setText(textContent);
        // 1 is phone, 2 password text, 3 plain text and 4 number. -1 or any other value keeps the
        // layout's input type.
        int inputType = typedArray.getInt(R.styleable.CommonEditText_cetInputType, -1);
        edittext.setSingleLine();
        if (inputType == 1) {
            edittext.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if (inputType == 2){
            edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }else if (inputType == 3){
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        }else if (inputType == 4){
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        int maxLength = typedArray.getInt(R.styleable.CommonEditText_cetMaxLength, -1);
        if (maxLength != -1){
            // setFilters replaces any filters already on the field with this single length filter.
            InputFilter[] filters = new InputFilter[1];
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
            filters[0] = lengthFilter;
            edittext.setFilters(filters);
        }
        // getDimension already converts to pixels, so the size is applied in PX to avoid scaling
        // it twice; -1 means the attribute is absent.
        float textSize = typedArray.getDimension(R.styleable.CommonEditText_cetTextSize, -1);
        if (textSize != -1){
            edittext.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }
        // Recycled after the last read, since the TypedArray must not be used afterwards.
        typedArray.recycle();
    }

    public Editable getText() {
        return edittext.getText();
    }

    public EditText getEdittext(){
        return edittext;
    }

    public void setText(int id) {
        edittext.setText(id);
    }

    public void setText(CharSequence text) {
        edittext.setText(text);
    }

    public void setTextcolor(int color) {
        edittext.setTextColor(color);
    }

    /**
     * length must lie within the current text, or setSelection throws IndexOutOfBoundsException.
     */
    public void setEditSelection(int length) {
        edittext.setSelection(length);
    }

    public void setImeOptions(int res) {
        edittext.setImeOptions(res);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        edittext.addTextChangedListener(textWatcher);
    }

    public void setNextFocusForward(int id) {
        edittext.setNextFocusForwardId(id);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The inner EditText is enabled separately because enabling the layout does not pass down
        // to its children.
        edittext.setEnabled(enabled);
    }

    public void setListener(onAfterInputListener listener) {
        this.listener = listener;
    }

    public interface onAfterInputListener {
        void after();
    }
}
