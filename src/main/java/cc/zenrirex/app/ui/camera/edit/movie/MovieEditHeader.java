package cc.zenrirex.app.ui.camera.edit.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import cc.zenrirex.app.R;

/**
 * Header of the subtitle editor: the Chinese line, the translated (or source) line with its mark,
 * and a search button that asks the activity to open the subtitle search.
 */
public class MovieEditHeader extends LinearLayout {

    public interface IMovieClick {
        void openSearch();

        void loadRandomSubtitle();
    }

    private EditText edtCN;
    private EditText edtTranslate;
    private View translateMark;
    private View searchView;
    private View randomView;
    private IMovieClick iMovieClick;
    private boolean singleLine;

    public MovieEditHeader(Context context) {
        super(context);
    }

    public MovieEditHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        edtCN = findViewById(R.id.edt_CN);
        edtTranslate = findViewById(R.id.edt_translate);
        translateMark = findViewById(R.id.img_translate_mark);
        searchView = findViewById(R.id.img_search);
        randomView = findViewById(R.id.img_random);
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setiMovieClick(IMovieClick iMovieClick) {
        this.iMovieClick = iMovieClick;
    }

    public void setTranslateMarkVisibility(boolean visible) {
        translateMark.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setChineseHint(String hint) {
        edtCN.setHint(hint);
    }

    public void setChineseText(String text) {
        edtCN.setText(text);
    }

    public void setTranslateHint(String hint) {
        edtTranslate.setHint(hint);
    }

    public void setTranslateText(String text) {
        edtTranslate.setText(text);
    }

    public String getChineseText() {
        return edtCN.getText().toString();
    }

    public String getTranslateText() {
        return edtTranslate.getText().toString();
    }

    public void initViews() {
        edtCN.setSingleLine(singleLine);
        edtTranslate.setSingleLine(singleLine);
    }

    public void initListeners() {
        ButterKnife.bind(this);
        searchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMovieClick != null) {
                    iMovieClick.openSearch();
                }
            }
        });
        randomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iMovieClick != null) {
                    iMovieClick.loadRandomSubtitle();
                }
            }
        });
    }

    /** The lines are read back from the fields when the editor closes; a change needs no copy. */
    void textCN(CharSequence text, int start, int before, int count) {
    }

    void textEN(CharSequence text, int start, int before, int count) {
    }
}
