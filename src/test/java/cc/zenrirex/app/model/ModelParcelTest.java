package cc.zenrirex.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Parcel;

import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.edit.Place;
import cc.zenrirex.app.model.home.LaunchList;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelParcelTest {

    @Test
    public void splashFromBackendJsonSurvivesAParcel() {
        String json = "{\"total\":\"1\",\"list\":[{\"imgUrl\":\"https://cdn.example/s.jpg\",\"type\":1,"
                + "\"targetType\":\"tag\",\"tag\":\"sea\",\"starttime\":1000,\"endtime\":2000}]}";
        SplishData splash = new Gson().fromJson(json, LaunchList.class).getList().get(0);
        Parcel parcel = Parcel.obtain();
        splash.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SplishData back = SplishData.CREATOR.createFromParcel(parcel);
        assertEquals("https://cdn.example/s.jpg", back.getImgUrl());
        assertEquals(1, back.getType());
        assertEquals("sea", back.getTag());
        assertEquals(2000L, back.getEndtime());
    }

    @Test
    public void cameraThemePageFromBackendJsonSerializes() throws Exception {
        CameraThemeRespone page = new Gson().fromJson("{\"total\":1,\"list\":[{\"id\":7,\"name\":\"暖阳\"}]}", CameraThemeRespone.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(page);
        CameraThemeRespone back = (CameraThemeRespone) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("暖阳", back.getList().get(0).getName());
    }

    @Test
    public void imageSpcCarriesTagsAndPlace() {
        ImageSpc spc = new ImageSpc(Uri.parse("file:///sdcard/a.jpg"));
        Tag tag = new Tag("0", "keyword", "daily", true);
        tag.setIsHeader(true);
        spc.setTags(Collections.singletonList(tag));
        Place place = new Place();
        place.setLat(31.2);
        spc.setPlace(place);
        Parcel parcel = Parcel.obtain();
        spc.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImageSpc back = ImageSpc.CREATOR.createFromParcel(parcel);
        Tag t = back.getTags().get(0);
        assertEquals("daily", t.getTagText());
        assertTrue(t.isHistory() && t.isHeader() && !t.isHot());
        assertEquals(31.2, back.getPlace().getLat(), 0);
    }
}
