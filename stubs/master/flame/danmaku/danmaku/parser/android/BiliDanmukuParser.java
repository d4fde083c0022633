// Stand-in for DanmakuFlameMaster's BiliDanmukuParser: reads <d p="time,type,size,color,...">text</d> items.
package master.flame.danmaku.danmaku.parser.android;

import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class BiliDanmukuParser extends BaseDanmakuParser {
    private static final Pattern ITEM = Pattern.compile("<d p=\"([^\"]*)\">([^<]*)</d>");

    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        Object data = dataSource == null ? null : dataSource.data();
        if (data == null) return danmakus;
        Matcher m = ITEM.matcher(data.toString());
        while (m.find()) {
            String[] p = m.group(1).split(",");
            BaseDanmaku d = DanmakuFactory.createDanmaku(Integer.parseInt(p[1]), displayer, 1);
            d.time = (long) (Float.parseFloat(p[0]) * 1000);
            d.textSize = Float.parseFloat(p[2]) * (displayer.getDensity() - 0.6f);
            d.textColor = (int) (0xff000000L | Long.parseLong(p[3]));
            DanmakuFactory.fillText(d, Html.fromHtml(m.group(2)).toString());
            danmakus.addItem(d);
        }
        return danmakus;
    }
}
