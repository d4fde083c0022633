/*
 * Builds canned ad-server replies as NetworkResponse objects, chosen by a numeric ad type. Each
 * reply has status 200, a header map of X- entries and a body that is an HTML page, a JSON object
 * or VAST XML. All of these are fixed strings, except for the path that the zip splash adds.
 * getAdType is the entry point: it switches on the type code and calls one private builder. Splash
 * types go through buildSplash, which fills the splash headers and hands the body to a zip, HTML
 * or VAST variant. Each body-producing builder stores its result in the shared response field
 * before returning it, and buildSplash and the default branch return that field.
 */
package cn.h2.mobileads;

import cn.h2.volley.NetworkResponse;

import java.util.HashMap;
import java.util.Map;

public class GetAdHttpResponse {

	/**
	 * Holds the response built most recently by any builder; each builder overwrites it. It stays
	 * null until the first builder runs, and it is the value that buildSplash and the default case
	 * of getAdType return.
	 */
	private NetworkResponse response;
	/**
	 * Shared object behind instance(); it is created lazily on the first call and then reused.
	 */
	private static GetAdHttpResponse sInstance;
	/**
	 * Status code given to every NetworkResponse built here; because it is final, no builder can
	 * report anything but 200.
	 */
	private final int statusCode = 200;

	/**
	 * Public, so callers can create separate objects besides the shared one from instance(); each
	 * object has its own response field.
	 */
	public GetAdHttpResponse() {
		
	}
	
	/**
	 * Builds a 320x50 banner reply whose body is an HTML page showing one image link. It returns
	 * the new response and also leaves it in the response field.
	 */
	private NetworkResponse buildBanner() {
		// A fresh map on each call keeps headers from one builder out of another builder's
		// response, since each NetworkResponse gets the map object itself.
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "banner");
		// The $run:name$ tokens are passed through literally; nothing in this class replaces them,
		// so whatever consumes the header has to expand them.
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTMyQzg2ODJELUQxODgtQThGRi00Nzk0LUQyQTAwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1Ni0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2MiZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_banner");
		// X-Height and X-Width repeat the adHeight and adWidth in X-Nativeparams (50 and 320);
		// when changing the size, edit all three so they stay consistent.
		headers.put("X-Height", "50");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTMyQzg2ODJELUQxODgtQThGRi00Nzk0LUQyQTAwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1Ni0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2MiZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		// X-Nativeparams is a JSON object carried as a header string, and its numbers are quoted
		// strings, not JSON numbers.
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"50\", \"adWidth\": \"320\" }");
		headers.put("X-NeedBackFill", "0");
		// Unlike the click and impression trackers, the request tracker carries no $run:name$
		// tokens.
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTMyQzg2ODJELUQxODgtQThGRi00Nzk0LUQyQTAwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1Ni0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2MiZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==");
		headers.put("X-Width", "320");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		String jsonStirng = "<!DOCTYPE html><html><head><title>SSP</title> <meta http-equiv=\"content-type\" content=\"text/html\" charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, maximum-scale=1, initial-scale=1, user-scalable=no\" /><meta name=\"mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" /><style type=\"text/css\">"
				+ "body { padding: 0; margin: 0;}" + "</style></head><body>"
				+ "<script type=\"text/javascript\">" + "(function (){"
				+ "document.write('<a href=\"http://\"><img id=\"hdt_ssp_img\" src=\"http://res.adcdn.example/ssp/Material/f8b58494-bb0c-412e-ab5c-3a946ce0b930/640-100.jpg\" width=\"100%\" /></a>');"
				+ "function domReady(){"
				+ "document.removeEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "location.href = 'h2://finishLoad';}"
				+ "document.addEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "})()" + "</script>" + "</body></html>";
		// getBytes() with no argument encodes with the platform default charset, so the body bytes
		// depend on it for any non-ASCII text.
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Fills the headers shared by all three splash variants, then passes the map to the variant
	 * named by method. The variant builds the response and stores it in the field, and this method
	 * returns the field, not the variant's return value. With a method other than "zip", "html" or
	 * "vast" no variant runs, and the previously stored response (or null) comes back. A null
	 * method throws NullPointerException at the first equals call.
	 */
	private NetworkResponse buildSplash(String method, String absolutePath) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "splash");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPURENzY3MzIyLUUzQjMtNjUwNC1FOTkxLUFFMDMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NCZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_splash");
		// The 320x480 size here matches the adHeight and adWidth inside X-Nativeparams below.
		headers.put("X-Height", "480");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPURENzY3MzIyLUUzQjMtNjUwNC1FOTkxLUFFMDMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NCZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"480\", \"adWidth\": \"320\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPURENzY3MzIyLUUzQjMtNjUwNC1FOTkxLUFFMDMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NCZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==");
		headers.put("X-Width", "320");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		// Matching is exact and case-sensitive; getAdType passes only the three lowercase
		// literals.
		if (method.equals("zip")) {
			// The shared headers map is passed in and mutated, so X-Res added by the zip variant
			// ends up in the response's headers.
			buildZipSplash(headers, absolutePath);
		} else if (method.equals("html")) {
			buildHtmlSplash(headers);
		} else if (method.equals("vast")) {
			buildVastSplash(headers);
		}
		
		return response;
	}
	
	/**
	 * Adds X-Res by appending "/splashHtml.zip" to absolutePath, e.g. "/sdcard/ad" becomes
	 * "/sdcard/ad/splashHtml.zip". A null path turns into "null/splashHtml.zip" through string
	 * concatenation, and a trailing slash gives a double slash. The body is the same HTML page as
	 * the HTML splash.
	 */
	private NetworkResponse buildZipSplash(Map<String, String> headers, String absolutePath) {
		headers.put("X-Res", absolutePath + "/splashHtml.zip");
		
		// Same page template as the banner, pointing at the 640x960 image used for the splash.
		String jsonStirng = "<!DOCTYPE html><html><head><title>SSP</title> <meta http-equiv=\"content-type\" content=\"text/html\" charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, maximum-scale=1, initial-scale=1, user-scalable=no\" /><meta name=\"mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" /><style type=\"text/css\">"
				+ "body { padding: 0; margin: 0;}" + "</style></head><body>"
				+ "<script type=\"text/javascript\">" + "(function (){"
				+ "document.write('<a href=\"http://\"><img id=\"hdt_ssp_img\" src=\"http://res.adcdn.example/ssp/Material/ea454a99-aa7b-4da4-85a7-d7d146c1356f/640-960.jpg\" width=\"100%\" /></a>');"
				+ "function domReady(){"
				+ "document.removeEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "location.href = 'h2://finishLoad';}"
				+ "document.addEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "})()" + "</script>" + "</body></html>";
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Uses only the shared splash headers, without X-Res. The body is the same HTML page that the
	 * zip variant sends.
	 */
	private NetworkResponse buildHtmlSplash(Map<String, String> headers) {
		String jsonStirng = "<!DOCTYPE html><html><head><title>SSP</title> <meta http-equiv=\"content-type\" content=\"text/html\" charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, maximum-scale=1, initial-scale=1, user-scalable=no\" /><meta name=\"mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" /><style type=\"text/css\">"
				+ "body { padding: 0; margin: 0;}" + "</style></head><body>"
				+ "<script type=\"text/javascript\">" + "(function (){"
				+ "document.write('<a href=\"http://\"><img id=\"hdt_ssp_img\" src=\"http://res.adcdn.example/ssp/Material/ea454a99-aa7b-4da4-85a7-d7d146c1356f/640-960.jpg\" width=\"100%\" /></a>');"
				+ "function domReady(){"
				+ "document.removeEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "location.href = 'h2://finishLoad';}"
				+ "document.addEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "})()" + "</script>" + "</body></html>";
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Sends VAST 2.0 XML under the splash headers, so X-Adtype still reads splash. The ${DOMAIN}
	 * tracking placeholders are left unexpanded.
	 */
	private NetworkResponse buildVastSplash(Map<String, String> headers) {
		// The second MediaFile points at a local path on the device's storage instead of an http
		// URL, so this reply relies on that file being present on the device.
		String jsonStirng = "<VAST version='2.0'><Ad id='229'><InLine><AdSystem version='LR_DELIVERY_VERSION'>2.0</AdSystem><AdTitle>VPAID Example</AdTitle><Impression><![CDATA[http://impression_url_goes_here]]></Impression><Description>Description</Description><Error>Error</Error><Creatives><Creative sequence='1' id='7969'><Linear><Duration>00:00:11</Duration><TrackingEvents><Tracking event='complete'>${DOMAIN}/tracker?event=complete</Tracking><Tracking event='pause'>${DOMAIN}/tracker?event=pause</Tracking><Tracking event='resume'>${DOMAIN}/tracker?event=resume</Tracking><Tracking event='fullscreen'>${DOMAIN}/tracker?event=fullscreen</Tracking><Tracking event='close'>${DOMAIN}/tracker?event=close</Tracking></TrackingEvents><VideoClicks><ClickThrough>http://www.baidu.com</ClickThrough><ClickTracking></ClickTracking><CustomClick></CustomClick></VideoClicks><MediaFiles><MediaFile delivery='progressive' bitrate='512' width='1136' height='640' type='video/x-flv'><![CDATA[http://cdn.liverail.com/adasset4/1331/229/331/hi.flv]]></MediaFile><MediaFile delivery='progressive' bitrate='400' width='1136' height='640' type='video/mp4'><![CDATA[/mnt/sdcard/640x960.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Builds a 1200x627 native video reply: a JSON body whose "video" field holds a VAST document,
	 * plus headers for visibility thresholds that the other builders do not send.
	 */
	private NetworkResponse buildNativeJson() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "json");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_native_video");
		headers.put("X-Height", "627");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"627\", \"adWidth\": \"1200\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==");
		headers.put("X-Width", "1200");
		// The visibility thresholds are plain strings: play at 100, pause at 20, impression at 100
		// percent with 100 ms. Whatever reads them must parse them as numbers.
		headers.put("X-Play-Visible-Percent", "100");
		headers.put("X-Pause-Visible-Percent", "20");
		headers.put("X-Impression-Min-Visible-Percent", "100");
		headers.put("X-Impression-Visible-Ms", "100");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		// This VAST string quotes its attributes with single quotes and has no double quotes or
		// backslashes. That is why it can be pasted into the JSON string below without escaping.
		// Adding a double quote here would produce invalid JSON.
		String vastStr = "<VAST version='2.0'><Ad id='229'><InLine><AdSystem version='LR_DELIVERY_VERSION'>2.0</AdSystem><AdTitle>VPAID Example</AdTitle><Impression><![CDATA[http://impression_url_goes_here]]></Impression><Description>Description</Description><Error>Error</Error><Creatives><Creative sequence='1' id='7969'><Linear><Duration>00:00:11</Duration><TrackingEvents><Tracking event='complete'>${DOMAIN}/tracker?event=complete</Tracking><Tracking event='pause'>${DOMAIN}/tracker?event=pause</Tracking><Tracking event='resume'>${DOMAIN}/tracker?event=resume</Tracking><Tracking event='fullscreen'>${DOMAIN}/tracker?event=fullscreen</Tracking><Tracking event='close'>${DOMAIN}/tracker?event=close</Tracking></TrackingEvents><VideoClicks><ClickThrough>http://www.baidu.com</ClickThrough><ClickTracking></ClickTracking><CustomClick></CustomClick></VideoClicks><MediaFiles><MediaFile delivery='progressive' bitrate='512' width='1136' height='640' type='video/x-flv'><![CDATA[http://cdn.liverail.com/adasset4/1331/229/331/hi.flv]]></MediaFile><MediaFile delivery='progressive' bitrate='400' width='1136' height='640' type='video/mp4'><![CDATA[http://pcad.video.baidu.com/cooper_video_04b53f50e83839467917165306ce3050.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
		// The JSON keys (clk, clktracker, iconimage, imptracker, mainimage, title, text, video)
		// are the fields of the native body. The title and text values are opaque strings and are
		// passed on unchanged.
		String jsonStirng = "{\"clk\":\"http://www.landing.example\","
				+ "\"clktracker\":\"http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTk0QURCMDcwLTVBOTEtQ0YyQS03NDAwLTFFQ0IwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$\","
				+ "\"iconimage\":\"http://res.adcdn.example/ssp/Material/c4c71d11-4804-4b2e-b7da-abed0db53325/300-300.jpg\","
				+ "\"imptracker\":\"http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTk0QURCMDcwLTVBOTEtQ0YyQS03NDAwLTFFQ0IwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$\","
				+ "\"mainimage\":\"http://res.adcdn.example/ssp/Material/d6f1fda5-4a32-467c-8606-4ff44ef1d37f/1200-627.jpg\","
				+ "\"title\":\"SDLljp/nlJ/lub/lkYo=\","
				+ "\"text\":\"SDLlubPlj7DvvIw=\","
				+ "\"video\":\"" + vastStr + "\"}";
		
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Builds a 1200x627 native reply with the same JSON fields as the native video body but no
	 * "video" entry. It also sends none of the visibility headers.
	 */
	private NetworkResponse buildXinxiliuJson() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "json");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_xinxiliu");
		headers.put("X-Height", "627");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"627\", \"adWidth\": \"1200\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==");
		headers.put("X-Width", "1200");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		// Only the clktracker and imptracker values carry $run:name$ tokens; clk and the image
		// fields are concrete URLs.
		String jsonStirng = "{\"clk\":\"http://www.landing.example\","
				+ "\"clktracker\":\"http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTk0QURCMDcwLTVBOTEtQ0YyQS03NDAwLTFFQ0IwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$\","
				+ "\"iconimage\":\"http://res.adcdn.example/ssp/Material/c4c71d11-4804-4b2e-b7da-abed0db53325/300-300.jpg\","
				+ "\"imptracker\":\"http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTk0QURCMDcwLTVBOTEtQ0YyQS03NDAwLTFFQ0IwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$\","
				+ "\"mainimage\":\"http://res.adcdn.example/ssp/Material/d6f1fda5-4a32-467c-8606-4ff44ef1d37f/1200-627.jpg\","
				+ "\"title\":\"SDLljp/nlJ/lub/lkYo=\","
				+ "\"text\":\"SDLlubPlj7DvvIw=\"}";
		
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Builds a native reply of the same shape as buildXinxiliuJson, under a different X-Fulladtype
	 * and tracker set.
	 */
	private NetworkResponse buildJiaodiantu() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "json");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTI1N0QyRkZBLTFCOTctOTdCMi0xNzgyLTYwQUQwMDAwMDAwMCZwb3NfYmtfaWQ9MTY2MC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjYmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_jiaodiantu");
		headers.put("X-Height", "627");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTI1N0QyRkZBLTFCOTctOTdCMi0xNzgyLTYwQUQwMDAwMDAwMCZwb3NfYmtfaWQ9MTY2MC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjYmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"627\", \"adWidth\": \"1200\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTI1N0QyRkZBLTFCOTctOTdCMi0xNzgyLTYwQUQwMDAwMDAwMCZwb3NfYmtfaWQ9MTY2MC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjYmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=");
		headers.put("X-Width", "1200");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		// Here iconimage, mainimage, title and text are $run:native_*$ tokens, not real values.
		// The body is valid JSON only as a template, and it needs a consumer that replaces those
		// tokens before showing anything.
		String jsonStirng = "{\"clk\":\"http://www.landing.example\","
				+ "\"clktracker\":\"http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTI1N0QyRkZBLTFCOTctOTdCMi0xNzgyLTYwQUQwMDAwMDAwMCZwb3NfYmtfaWQ9MTY2MC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjYmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$\","
				+ "\"iconimage\":\"$run:native_iconimage$\","
				+ "\"imptracker\":\"http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTI1N0QyRkZBLTFCOTctOTdCMi0xNzgyLTYwQUQwMDAwMDAwMCZwb3NfYmtfaWQ9MTY2MC0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjYmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$\","
				+ "\"mainimage\":\"$run:native_mainimage$\","
				+ "\"title\":\"$run:native_title$\","
				+ "\"text\":\"$run:native_content$\"}";
		
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Builds a 1200x627 reply with X-Adtype video whose body is the bare VAST document, the same
	 * XML that buildNativeJson wraps in JSON.
	 */
	private NetworkResponse buildVastVideo() {
		Map<String, String> headers = new HashMap<String, String>();
		// This video type comes from getAdType code 1468. Its sizes match those of the native
		// builders, not the 1136x640 stated in the MediaFile entries.
		headers.put("X-Adtype", "video");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_vast_video");
		headers.put("X-Height", "627");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"627\", \"adWidth\": \"1200\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTU5MDVEMjU2LTE1OUItMUFFNi0yMDk5LTEyNjMwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==");
		headers.put("X-Width", "1200");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		String jsonStirng = "<VAST version='2.0'><Ad id='229'><InLine><AdSystem version='LR_DELIVERY_VERSION'>2.0</AdSystem><AdTitle>VPAID Example</AdTitle><Impression><![CDATA[http://impression_url_goes_here]]></Impression><Description>Description</Description><Error>Error</Error><Creatives><Creative sequence='1' id='7969'><Linear><Duration>00:00:11</Duration><TrackingEvents><Tracking event='complete'>${DOMAIN}/tracker?event=complete</Tracking><Tracking event='pause'>${DOMAIN}/tracker?event=pause</Tracking><Tracking event='resume'>${DOMAIN}/tracker?event=resume</Tracking><Tracking event='fullscreen'>${DOMAIN}/tracker?event=fullscreen</Tracking><Tracking event='close'>${DOMAIN}/tracker?event=close</Tracking></TrackingEvents><VideoClicks><ClickThrough>http://www.baidu.com</ClickThrough><ClickTracking></ClickTracking><CustomClick></CustomClick></VideoClicks><MediaFiles><MediaFile delivery='progressive' bitrate='512' width='1136' height='640' type='video/x-flv'><![CDATA[http://cdn.liverail.com/adasset4/1331/229/331/hi.flv]]></MediaFile><MediaFile delivery='progressive' bitrate='400' width='1136' height='640' type='video/mp4'><![CDATA[http://pcad.video.baidu.com/cooper_video_04b53f50e83839467917165306ce3050.mp4]]></MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Builds the layout reply used when isRecommend is set. It sends the same header layout as the
	 * native list type, with X-Fulladtype h2_xinxiliu, and a JSON body describing placement rather
	 * than an ad.
	 */
	private NetworkResponse buildRecommendConfig() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "json");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTBBRjdDQkZELTREQkQtQ0VBRi02M0NFLUIzOEEwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_xinxiliu");
		headers.put("X-Height", "627");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTBBRjdDQkZELTREQkQtQ0VBRi02M0NFLUIzOEEwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"627\", \"adWidth\": \"1200\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTBBRjdDQkZELTREQkQtQ0VBRi02M0NFLUIzOEEwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1OS0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPSZwb3NfaWQ9MTQ2NSZjX2lkPSZ0X2lkPSZhc2tfcHJpY2U9MC4wMDAwMDAmcGFydG5lcl9pZD0zMjcmcGFydG5lcl90eXBlPTImdF9zX2lkPSZmYnQ9MA==");
		headers.put("X-Width", "1200");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		// Placement config with quoted numbers: a repeating interval of "5" and fixed positions
		// "1", "6" and "12". The parser has to accept strings, and a changed value must stay a
		// quoted string to match.
		String jsonStirng = "{ \"repeating\": { \"interval\": \"5\" }, \"fixed\": [ { \"position\": \"1\" }, { \"position\": \"6\" }, { \"position\": \"12\" } ] }";
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}
	
	/**
	 * Builds a 300x250 interstitial reply whose body is the same HTML template as the banner, with
	 * a 600x500 image.
	 */
	private NetworkResponse buildInterstitial() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Adtype", "interstitial");
		headers.put("X-Clickthrough", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpc&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTJFRDRBN0ZBLTdEODEtOTMyNC0zRjcyLTA3MTUwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1Ny0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjMmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Fulladtype", "h2_interstitial");
		headers.put("X-Height", "250");
		headers.put("X-Imptracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=cpm&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTJFRDRBN0ZBLTdEODEtOTMyNC0zRjcyLTA3MTUwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1Ny0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjMmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=&idfa=$run:idfa$&uid=$run:uid$&imei=$run:imei$&androidid=$run:androidid$&mac=$run:mac$&openuuid=$run:openuuid$");
		headers.put("X-Landpage", "http://www.landing.example");
		// Keep adHeight 250 and adWidth 300 in step with X-Height and X-Width.
		headers.put("X-Nativeparams",	"{ \"adHeight\": \"250\", \"adWidth\": \"300\" }");
		headers.put("X-NeedBackFill", "0");
		headers.put("X-Reqtracker", "http://ex.adserver.example/count/h2/?id=1&k=0&t=request&c=1&w_p=g0dfpdfm%2bYo%3d&ext=YmlkPTJFRDRBN0ZBLTdEODEtOTMyNC0zRjcyLTA3MTUwMDAwMDAwMCZwb3NfYmtfaWQ9MTY1Ny0xJnVpZD0xMDc0NzJiZjFkZjZlYzQ4NDc4NjRkM2Q0YjA5NzAzMCZ1ZGlkPWI5OTM2OGIyOTA4NjY5M2I3ODBmOGEzMTk1NTliNTM1YzQzMDBjZmEmcG9zX2lkPTE0NjMmY19pZD0mdF9pZD0mYXNrX3ByaWNlPTAuMDAwMDAwJnBhcnRuZXJfaWQ9MzI3JnBhcnRuZXJfdHlwZT0yJnRfc19pZD0mZmJ0PTA=");
		headers.put("X-Width", "300");
		headers.put("X-Orientation", "p");
		headers.put("X-Overlay", "false");
		
		String jsonStirng = "<!DOCTYPE html><html><head><title>SSP</title> <meta http-equiv=\"content-type\" content=\"text/html\" charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, maximum-scale=1, initial-scale=1, user-scalable=no\" /><meta name=\"mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-capable\" content=\"yes\" /><meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\" /><style type=\"text/css\">"
				+ "body { padding: 0; margin: 0;}" + "</style></head><body>"
				+ "<script type=\"text/javascript\">" + "(function (){"
				+ "document.write('<a href=\"http://\"><img id=\"hdt_ssp_img\" src=\"http://res.adcdn.example/ssp/Material/e008868d-37a1-4e33-a8be-87fe91a06c60/600-500.jpg\" width=\"100%\" /></a>');"
				+ "function domReady(){"
				+ "document.removeEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "location.href = 'h2://finishLoad';}"
				+ "document.addEventListener( \"DOMContentLoaded\", domReady, false );"
				+ "})()" + "</script>" + "</body></html>";
		response = new NetworkResponse(statusCode, jsonStirng.getBytes(),
				headers, false, 200L);

		return response;
	}

	/**
	 * Creates the shared object on the first call and returns that same one afterwards. The check
	 * and the assignment are not synchronized, so callers on different threads can each see a
	 * newly created object if they race on the first call.
	 */
	public static GetAdHttpResponse instance() {
		if (sInstance == null) {
			sInstance = new GetAdHttpResponse();
		}
		return sInstance;
	}

	/**
	 * Maps an ad type code to a builder and returns a NetworkResponse. isRecommend matters only
	 * for 1465 and 1466, and absolutePath only for the splash codes, where it is used only by the
	 * zip variant. For example, getAdType(14642, false, "/sdcard/ad") runs buildSplash("zip", ...)
	 * and returns a response whose X-Res is "/sdcard/ad/splashHtml.zip".
	 */
	public NetworkResponse getAdType(int adType, boolean isRecommend, String absolutePath) {
		NetworkResponse rsp;
		switch (adType) {
		case 1462: // banner
			rsp = buildBanner();
			break;
		case 1463: // interstitial
			rsp = buildInterstitial();
			break;
		case 1464: // splash (html)
			rsp = buildSplash("html", absolutePath);
			break;
		// 14642 and 14643 extend the 1464 splash code with a trailing digit to pick the zip or
		// VAST body; they are separate switch labels, not ranges.
		case 14642: // splash (zip)
			rsp = buildSplash("zip", absolutePath);
			break;
		case 14643: // splash (vast)
			rsp = buildSplash("vast", absolutePath);
			break;
		case 1465: // native, recommend
				// With isRecommend true, 1465 and 1466 both return the same placement config; only
				// the false branch tells them apart.
				rsp = isRecommend ? buildRecommendConfig() : buildXinxiliuJson();
			break;
		case 1466: // native, recommend
				rsp = isRecommend ? buildRecommendConfig() : buildJiaodiantu();
			break;
		case 1467: // native video
			rsp = buildNativeJson();
			break;
		case 1468: // vast
			rsp = buildVastVideo();
			break;
		// An unknown code builds nothing and returns whatever the last builder stored in the
		// response field. Before any builder has run on this object, that is null, so callers must
		// allow for a null result.
		default:
			rsp = response;
			break;
		}
		return rsp;
	}
}
