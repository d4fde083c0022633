/*
 * Maps incoming link strings to app screens. It checks each link against a fixed, ordered table of
 * URI templates and returns the entry that names the screen to open. The table is built once, when
 * the class loads, and every instance shares it. parseUri only reads the table, so no state
 * carries from one lookup to the next. A caller passes a full link string to parseUri and gets
 * back either the first matching entry or null. To add a route, add one entry for each scheme and
 * host form under which the link should be accepted.
 */
package cc.zenrirex.app.activities.deeplink;

import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.CouplePhotoActivity;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpineMainActivity;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.List;

/**
 * Implements the dispatch library's Parser contract: one lookup method that takes a link string
 * and returns a matching route or null. The class is final and has no instance fields, so every
 * instance behaves the same way. All routing data lives in the static table.
 */
public final class AppDeepLinkModuleLoader implements Parser {
  private static final List<DeepLinkEntry> deepLinkEntries = Arrays.asList(
      new DeepLinkEntry("photosite://outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("http://photosite.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("https://photosite.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/outlink", DeepLinkEntry.Type.CLASS, WebActivity.class, null),
      new DeepLinkEntry("photosite://tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("http://photosite.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("https://photosite.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("photosite://user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("http://photosite.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("https://photosite.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("photosite://imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("photosite://videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("photosite://attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://photosite.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://photosite.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://photosite.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://photosite.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://photosite.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://photosite.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("photosite://album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("http://photosite.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("https://photosite.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null),
      new DeepLinkEntry("photosite://post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("photosite://video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://photosite.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://photosite.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://photosite.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://photosite.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("photosite://dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("http://photosite.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("https://photosite.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("photosite://activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("photosite://recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("photosite://subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://photosite.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://photosite.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://photosite.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://photosite.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://photosite.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://photosite.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://photosite-alt.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://photosite-alt.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("http://www.photosite-alt.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("https://www.photosite-alt.example/subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("zenrirex://gameindex", DeepLinkEntry.Type.CLASS, GameActivity.class, null),
      new DeepLinkEntry("zenrirex://egg", DeepLinkEntry.Type.CLASS, GameActivity.class, null),
      new DeepLinkEntry("zenrirex://collection", DeepLinkEntry.Type.CLASS, GameActivity.class, null),
      new DeepLinkEntry("zenrirex://task", DeepLinkEntry.Type.CLASS, MissionActivity.class, null),
      new DeepLinkEntry("zenrirex://activity/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("zenrirex://recommend/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("zenrirex://subject/{id}", DeepLinkEntry.Type.CLASS, ActivityDetailActivity.class, null),
      new DeepLinkEntry("sampleapp://vouchercenter", DeepLinkEntry.Type.CLASS, RechargeActivity.class, null),
      new DeepLinkEntry("zenrirex://imageSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("zenrirex://videoSourceSelect", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("zenrirex://attention", DeepLinkEntry.Type.CLASS, TabActivity.class, null),
      new DeepLinkEntry("zenrirex://inphotos", DeepLinkEntry.Type.CLASS, CouplePhotoActivity.class, null),
      new DeepLinkEntry("zenrirex://petfirst", DeepLinkEntry.Type.CLASS, MakeSpineActivity.class, null),
      new DeepLinkEntry("zenrirex://petshop", DeepLinkEntry.Type.CLASS, MakeSpineActivity.class, null),
      new DeepLinkEntry("zenrirex://petwardrobe", DeepLinkEntry.Type.CLASS, MakeSpineActivity.class, null),
      new DeepLinkEntry("zenrirex://pethome", DeepLinkEntry.Type.CLASS, SpineMainActivity.class, null),
      new DeepLinkEntry("zenrirex://user/{id}", DeepLinkEntry.Type.CLASS, UserActivity.class, null),
      new DeepLinkEntry("zenrirex://tag/{id}", DeepLinkEntry.Type.CLASS, TagActivity.class, null),
      new DeepLinkEntry("zenrirex://post/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("zenrirex://video/{id}", DeepLinkEntry.Type.CLASS, PostDetailActivity.class, null),
      new DeepLinkEntry("zenrirex://dailycard", DeepLinkEntry.Type.CLASS, FpDailyActivity.class, null),
      new DeepLinkEntry("photoalbum://album/{id}", DeepLinkEntry.Type.CLASS, HotAlbumPagerActivity.class, null)
  );

  /**
   * Returns the first entry whose template accepts the link, so the position of each entry in the
   * table decides the winner when two templates could accept the same link. As the table stands,
   * every template differs from the others in a literal scheme, host or path part. If a more
   * general template were later placed ahead of a narrower one that covers the same links, the
   * narrower one would never be reached. Keep specific forms above broad ones when adding routes.
   * The game, task, pet, inphotos and sampleapp routes exist only under custom schemes, so an http
   * or https link to those screens finds no entry.
   */
  @Override
  public DeepLinkEntry parseUri(String uri) {
    // This is a linear scan over the whole table, about a hundred and forty entries, run once per
    // incoming link. No index by scheme or host is kept, so the cost grows with every form added
    // above.
    for (DeepLinkEntry entry : deepLinkEntries) {
      if (entry.matches(uri)) {
        // Returning here stops the scan, so no later entries are checked once a template accepts
        // the link. Several templates lead to the same activity. Post and video both open
        // PostDetailActivity; gameindex, egg and collection all open GameActivity; activity,
        // recommend and subject all open ActivityDetailActivity. If one of those screens needs to
        // act differently depending on which path was used, it has to tell the paths apart from
        // the incoming link itself.
        return entry;
      }
    }

    return null;
  }
}
