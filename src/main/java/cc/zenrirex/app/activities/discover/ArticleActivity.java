/*
 * Shows one discover article. The activity takes an article id from the launching intent and
 * requests the article detail. It fills the inherited header image and titles, the web view body,
 * the recommendations, the comments and the footer from the response. Sharing works from that
 * loaded article, so a share tap does nothing until the response has arrived. A comment input
 * fragment is attached on first creation, and the share popup's report item opens the error screen
 * for this article.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.fragments.CommentEmoFragment;
import cc.zenrirex.app.hybrid.DiscoverHandler;
import cc.zenrirex.app.hybrid.FpWebView;
import cc.zenrirex.app.hybrid.HyBridWebViewClient;
import cc.zenrirex.app.model.discover.AriticleDetailResponse;
import cc.zenrirex.app.model.discover.AriticleEntity;
import cc.zenrirex.app.model.discover.CommentControls;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.HtmlUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.SharePopup;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.tendcloud.tenddata.TCAgent;

public class ArticleActivity extends FlexibleSpaceWithImageBaseActivity {

    /**
     * Renders the article body HTML. Its client is set up in initWebView before any content is
     * set.
     */
    private FpWebView webView;

    private ImageView backButton;
    private TextView titleView;
    private CommentEmoFragment commentFragment;
    private CommentControls commentControls;

    /**
     * Read from the launch intent in initContent, then used for the detail request, the scene id
     * and reports.
     */
    String articleId;

    /**
     * Stores the id under the same key that initContent reads back, so the two strings must match.
     */
    public static void start(Activity activity, String articleId) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("articleId", articleId);
        activity.startActivity(intent);
    }

    /**
     * Runs only after the request succeeds, so the views found in initContent are already set.
     * Assigning article here is what enables sharing in onShareClick.
     */
    private void showArticle(AriticleDetailResponse response) {
        titleView.setVisibility(View.VISIBLE);
        // The header label is the localized prefix string followed directly by the writer's name.
        titleView.setText(getString(R.string.article_title) + response.getDocument().getWriter());
        article = response.getDocument();
        setImageUrl(article.getCoverImgUrl());
        setTitleCn(article.getTitle());
        setTitleName(article.getTitle());
        setTitleEn(article.getSubtitle());
        webView.setWebText(article.getContent());
        commentControls = response.getComments();
        setRecomemtlistData(response.getDocuments());
        setCommentControls(commentControls);
        setFootDao(response.getFooterDto());
    }

    /**
     * Stays null if the detail request fails, so sharing stays a no-op in that case.
     */
    private AriticleEntity article;

    private void initSharePopup() {
        // Requests the article detail for articleId. A response is passed to showArticle, while a
        // failure only shows a toast and leaves the screen unfilled.
        bind(httpClient.article(articleId), new ActionRespone<AriticleDetailResponse>() {

            @Override
            public void onNext(AriticleDetailResponse workDetailResponse) {
                showArticle(workDetailResponse);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    private void initWebView() {
        HyBridWebViewClient webViewClient = new HyBridWebViewClient(this);
        webViewClient.registerUrlHandler(new DiscoverHandler(ArticleActivity.this));
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void initContent(Bundle saveInstance) {
        articleId = getStringExtra("articleId");
        // Sets the inherited scene to the article kind and records this article's id on it.
        scenes = DiscoverScenes.ARTICLE;
        scenes.setId(articleId);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.aritcle_title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a close event to the analytics agent and hides the soft keyboard before the
                // activity finishes.
                TCAgent.onEvent(mContext, "发现文章详情", "关闭");
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                finish();
            }
        });
        webView = (FpWebView) findViewById(R.id.webView);
        // Once the scroll view has been laid out, puts the flexible header back at its unscrolled
        // position, offset 0.
        ScrollUtils.addOnGlobalLayoutListener(getObservableScrollView(), new Runnable() {
            @Override
            public void run() {
                applyScrollOffset(0);
            }
        });
        // The web view client and its URL handler are installed before the request starts, so they
        // are in place when the body arrives.
        initWebView();
        initSharePopup();
        // Adds the fragment only on first creation, because after a restore the fragment manager
        // re-adds it and adding again would duplicate it.
        if (saveInstance == null) {
            commentFragment = CommentEmoFragment.newInstance(3);
            getSupportFragmentManager().beginTransaction().add(R.id.emo_container, commentFragment).commit();
        }
        // The share callback is empty. Report opens the error screen with the article id, the
        // article scene's type and the literal "1".
        sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
            @Override
            public void onShare(ShareData shareData, String platName) {
            }

            @Override
            public void onReport() {
                ErrorActivity.start(ArticleActivity.this, articleId, String.valueOf(DiscoverScenes.ARTICLE.getType()), "1");
            }
        });
    }


    @Override
    public void onShareClick() {
       //分享
        if(article!=null) {
            TCAgent.onEvent(mContext, "发现文章详情", "分享");
            // The share text is the article body converted from HTML to plain text. The
            // constructor gets the full cover URL, then the small cover is set as the share image
            // and the writer as the extra.
            ShareData shareData = new ShareData(article.getTitle(), HtmlUtils.htmlToText(article.getContent()), article.getMUrl(), EShareType.DISCOVER_DOCUMENT, article.getCoverImgUrl());
            shareData.setImageUrl(article.getCoverSmallImgUrl());
            shareData.setExtra(article.getWriter());
            showShare(shareData);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article;
    }
}
