/*
 * A modal input dialog for evaluation text. The constructor inflates the layout and wires the
 * close and submit clicks, plus a text watcher that enables submit only while the trimmed input is
 * non-empty. setContent seeds the text and hint, and setListener attaches the callback; both
 * return the dialog so calls can be chained. Closing with edits hides this dialog and asks for
 * confirmation: choice 0 reports a discard and choice 1 shows the dialog again. Submit hands the
 * trimmed text to the listener and then cancels.
 */
package com.qiyukf.unicorn.widget.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.theme.ThemeDrawableFactory;
import com.qiyukf.unicorn.theme.ThemeManager;
import com.qiyukf.unicorn.util.KeyboardUtil;

/**
 * 输入框弹窗--会话评价用
 */
public final class EvaluationInputDialog extends Dialog implements View.OnClickListener {

    /**
     * 初始内容
     */
    private String initialText;

    private View closeView;
    private EditText inputEdit;
    private Button submitButton;
    private OnInputListener listener;

    public interface OnInputListener {
        void onSubmit(String text);

        void onDiscard();
    }

    public EvaluationInputDialog(Context context) {
        super(context, R.style.ysf_dialog_default_style);

        View view = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_input_evaluation, new LinearLayout(context), false);
        setContentView(view);
        // With cancelling disabled, the back key and outside touches do nothing, so the dialog
        // ends only through the close view or submit.
        setCancelable(false);

        closeView = view.findViewById(R.id.ysf_dialog_input_close);
        inputEdit = view.findViewById(R.id.ysf_dialog_input_edit);
        submitButton = view.findViewById(R.id.ysf_dialog_input_submit);
        // Without a custom theme, the submit button keeps the background from the layout.
        if (ThemeManager.getInstance().hasCustomTheme()) {
            submitButton.setBackgroundDrawable(ThemeDrawableFactory.createButtonBackground(ThemeManager.getInstance().getThemeConfig().getThemeColor()));
        }

        closeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming keeps whitespace-only input from enabling submit; setText in setContent
            // also fires this, so the initial state matches the seeded text.
            submitButton.setEnabled(getInputText().length() > 0);
        }
    };

    private String getInputText() {
        return inputEdit.getText().toString().trim();
    }

    public EvaluationInputDialog setListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    public EvaluationInputDialog setContent(String initialText, String hint) {
        // Null becomes "" so the check in onClick works; a null initial text with empty input
        // counts as unchanged.
        this.initialText = initialText == null ? "" : initialText;

        inputEdit.setText(this.initialText);
        inputEdit.setHint(hint);
        // Puts the cursor after the seeded text.
        inputEdit.setSelection(inputEdit.length());
        return this;
    }

    @Override
    public void cancel() {
        KeyboardUtil.hideSoftInput(inputEdit);
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // This dialog is hidden first, so only the confirm prompt shows; choice 1 reshows it
            // with the edits still in the field.
            cancel();

            if (!getInputText().equals(initialText)) {
                ConfirmDialog.show(getContext(), "确定放弃编辑吗？", false, new ConfirmDialog.OnChoiceListener() {

                    @Override
                    public void onChoice(int which) {
                        if (which == 0 && listener != null) {
                            listener.onDiscard();
                        }

                        if (which == 1) {
                            show();
                        }
                    }
                });
            } else if (listener != null) {
                listener.onDiscard();
            }
        } else if (v == submitButton) {
            // With no listener set, submit does nothing and the dialog stays open.
            if (listener != null) {
                listener.onSubmit(getInputText());
                cancel();
            }
        }
    }
}
