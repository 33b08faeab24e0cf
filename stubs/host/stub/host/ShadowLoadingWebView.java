// Stand-in for a device WebView's page load (Robolectric's loads nothing): loadUrl and reload fetch the page over
// HTTP in the calling thread, then call the client's onPageStarted, the chrome client's onReceivedTitle with the page's
// <title>, and the client's onPageFinished (or onReceivedError) on the main looper.
package stub.host;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
	@RealObject
	private WebView view;

	@Implementation
	protected void loadUrl(String url) {
		loadUrl(url, null);
	}

	@Implementation
	protected void loadUrl(String url, Map<String, String> headers) {
		super.loadUrl(url, headers);
		load(url, headers);
	}

	@Implementation
	protected void reload() {
		super.reload();
		load(getUrl(), null);
	}

	private void load(final String url, Map<String, String> headers) {
		if (url == null || url.startsWith("javascript:")) return;
		int error = 0;
		String description = null, title = null;
		// Only http(s) URLs are fetched; file: or data: URLs load nothing yet still report
		// finished.
		if (url.startsWith("http")) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(10000);
				c.setReadTimeout(10000);
				if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
				if (c.getResponseCode() < 400) {
					Matcher m = Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
							.matcher(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
					if (m.find()) title = m.group(1);
				}
				c.disconnect();
			} catch (UnknownHostException e) {
				error = WebViewClient.ERROR_HOST_LOOKUP;
				description = e.toString();
			} catch (IOException e) {
				error = WebViewClient.ERROR_CONNECT;
				description = e.toString();
			}
		}
		final int code = error;
		final String text = description, page = title;
		// Callbacks run only after the blocking fetch, unlike a device WebView, whose loadUrl
		// returns at once and reports the start before loading.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				WebViewClient client = getWebViewClient();
				WebChromeClient chrome = getWebChromeClient();
				if (client != null) client.onPageStarted(view, url, null);
				if (chrome != null && page != null) chrome.onReceivedTitle(view, Html.fromHtml(page).toString());
				if (client == null) return;
				if (code == 0) client.onPageFinished(view, url);
				else client.onReceivedError(view, code, text, url);
			}
		});
	}
}
