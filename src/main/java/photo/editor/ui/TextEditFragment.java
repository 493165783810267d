/*
 * Text panel. The user types into an EditText, and while the field has focus each edit is trimmed
 * and copied into the host's sticker_panel with the chosen color and the field's typeface. Focus
 * changes reach the editing flag through TextFocusListener. Font choices go through
 * FontSpinnerListener and the color dialog through ColorOkListener, which use the static
 * accessors. Fonts load on a task started in onCreate. Leaving the panel, by back or onPause,
 * clears focus, hides the keyboard, turns editing off and empties the field.
 */
package photo.editor.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.greenmnky.alralin.R;
import com.solravo.alralin_devia.imageeditlibrary.editimage.view.StickerView;

import app.photo.film.editor.image.color.ColorPicker;

import java.util.ArrayList;

public class TextEditFragment extends EditBaseFragment implements TextWatcher {
    public static final String TAG = "e.q.c.d.a.d.j";
    public static final int MAX_FONTS = 5;
    public View backButton;
    /**
     * As an ARGB int, -1 is opaque white (0xFFFFFFFF).
     */
    public int color = -1;
    public ColorPicker colorPicker;
    public ImageView colorButton;
    /**
     * Set true or false by TextFocusListener. It gates afterTextChanged so that setText calls made
     * by the code do not overwrite the sticker.
     */
    public boolean editing = false;
    public ArrayList<Typeface> fonts;
    public Spinner fontSpinner;
    public InputMethodManager inputMethodManager;
    public View rootView;
    public StickerView stickerView;
    public EditText textInput;

    /**
     * Returns the value it stored.
     */
    public static boolean setEditing(TextEditFragment fragment, boolean editing) {
        fragment.editing = editing;
        return editing;
    }

    public static ArrayList getFontList(TextEditFragment fragment) {
        return fragment.fonts;
    }

    public static StickerView getStickerView(TextEditFragment fragment) {
        return fragment.stickerView;
    }

    public static ColorPicker getColorPicker(TextEditFragment fragment) {
        return fragment.colorPicker;
    }

    public static EditText getTextInput(TextEditFragment fragment) {
        return fragment.textInput;
    }

    public static void applyColorTo(TextEditFragment fragment, int color) {
        fragment.applyColor(color);
    }

    @Override
    public void activatePanel() {
        this.textInput.clearFocus();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skipped when not editing, so setText in onPause, returnToMain and setTextWithFont leaves
        // the sticker text alone.
        if (this.editing) {
            // Trimmed, so "  hi " shows as "hi" on the sticker while the field keeps the spaces.
            String trim = editable.toString().trim();
            this.stickerView.setText(trim);
            this.stickerView.setTextColor(this.color);
            this.stickerView.setTextTypeface(this.textInput.getTypeface());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void hideKeyboard() {
        // Needs an attached activity with a focused view, because the window token comes from that
        // view.
        if (!(getActivity() == null || getActivity().getCurrentFocus() == null)) {
            if (isKeyboardActive()) {
                this.inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public boolean isKeyboardActive() {
        // isActive() with no argument reports whether any view is active for the input method, not
        // whether the keyboard is visible.
        return this.inputMethodManager.isActive();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The same sticker_panel that StickerFragment uses.
        this.stickerView = this.activity.sticker_panel;
        this.backButton = this.rootView.findViewById(R.id.back_to_main);
        this.textInput = (EditText) this.rootView.findViewById(R.id.text_input);
        this.colorButton = (ImageView) this.rootView.findViewById(R.id.text_color);
        this.backButton.setOnClickListener(new TextBackListener());
        // The picker starts at the current color. With the default -1, Color.red, green and blue
        // each give 255.
        this.colorPicker = new ColorPicker(getActivity(), Color.red(this.color), Color.green(this.color), Color.blue(this.color));
        this.colorButton.setOnClickListener(new ColorButtonListener());
        this.textInput.addTextChangedListener(this);
        // The focus listener is the only place the code turns editing on.
        this.textInput.setOnFocusChangeListener(new TextFocusListener(this));
        this.colorButton.setBackgroundColor(this.color);
        this.stickerView.setTextColor(this.color);
        this.fontSpinner = (Spinner) this.rootView.findViewById(R.id.select_fonts);
        this.fontSpinner.setOnItemSelectedListener(new FontSpinnerListener(this));
        this.fontSpinner.setSelection(0, true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before the task starts, so doInBackground always has a list to add to.
        this.fonts = new ArrayList();
        // Adds the default typeface at index 0 and the asset font at index 1 off the main thread.
        // The spinner may be used before this finishes, which FontSpinnerListener's size check
        // covers.
        new FontLoadTask().execute(new String[]{""});
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Fetched here because hideKeyboard and isKeyboardActive dereference it, including from
        // onResume.
        this.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.rootView = layoutInflater.inflate(R.layout.fragment_edit_image_add_text, null);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.rootView = null;
        this.backButton = null;
        this.textInput = null;
        this.colorButton = null;
        this.stickerView = null;
        this.fontSpinner = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause precedes onDestroyView, so textInput is still set here.
        this.textInput.clearFocus();
        hideKeyboard();
        // Also cleared explicitly, so setText("") below cannot reach the sticker even if the focus
        // callback did not run.
        this.editing = false;
        this.textInput.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

    @Override
    public void returnToMain() {
        this.textInput.clearFocus();
        hideKeyboard();
        this.editing = false;
        this.textInput.setText("");
        // Resets zoomState to 0 and the pager to page 0, as the other panels do, then shows both
        // the main image and the sticker overlay.
        this.activity.zoomState = 0;
        this.activity.bottom_gallery.setCurrentItem(0);
        this.activity.main_image.setVisibility(View.VISIBLE);
        this.activity.sticker_panel.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the color field, the swatch and the sticker text in step. ColorOkListener reaches it
     * through applyColorTo, and setTextWithFont calls it directly.
     */
    private void applyColor(int i) {
        this.color = i;
        this.colorButton.setBackgroundColor(this.color);
        this.stickerView.setTextColor(this.color);
    }

    /**
     * Loads existing text, color and font into the panel. editing is set false first, so the
     * setText is ignored by afterTextChanged. A typeface not found in fonts selects spinner entry
     * 0. When the selection changes, FontSpinnerListener then applies entry 0's typeface.
     */
    public void setTextWithFont(String str, int i, Typeface typeface) {
        this.editing = false;
        this.textInput.setText(str);
        applyColor(i);
        if (typeface != null) {
            this.textInput.setTypeface(typeface);
            int indexOf = this.fonts.indexOf(typeface);
            if (indexOf >= 0) {
                this.fontSpinner.setSelection(indexOf, true);
            } else {
                this.fontSpinner.setSelection(0, true);
            }
        }
    }

    /**
     * Each click hides the keyboard, shows the color dialog and attaches a fresh ColorOkListener
     * to its OK button.
     */
    final class ColorButtonListener implements View.OnClickListener {
        // Outer fragment, read by ColorOkListener
        final TextEditFragment fragment = TextEditFragment.this;

        public ColorButtonListener() {
        }

        @Override
        public final void onClick(View view) {
            TextEditFragment.this.textInput.clearFocus();
            TextEditFragment.this.hideKeyboard();
            TextEditFragment.this.colorPicker.show();
            ((Button) TextEditFragment.this.colorPicker.findViewById(R.id.okColorButton)).setOnClickListener(new ColorOkListener(this));
        }
    }

    /**
     * Fills fonts on a worker thread. The list is also read on the UI thread by
     * FontSpinnerListener and setTextWithFont.
     */
    public class FontLoadTask extends AsyncTask<String, String, String> {
        @Override
        public void onPostExecute(String str) {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... strArr) {
            TextEditFragment.this.fonts.add(Typeface.defaultFromStyle(0));
            // createFromAsset throws a RuntimeException if the font asset is missing.
            TextEditFragment.this.fonts.add(Typeface.createFromAsset(TextEditFragment.this.getContext().getAssets(), "fonts/STHeiti-Medium.ttc"));
            return "";
        }

        @Override
        public void onProgressUpdate(String... strArr) {
            String str = "" + strArr[0];
        }
    }

    /**
     * Back button handler. The TextFocusListener constructor ignores its argument.
     */
    private final class TextBackListener implements View.OnClickListener {
        public TextBackListener() {
        }

        public TextBackListener(TextFocusListener textFocusListener) {
            this();
        }

        @Override
        public final void onClick(View view) {
            TextEditFragment.this.returnToMain();
        }
    }

}
