/*
 * Performs HTTP requests for the payment library: string GETs with query parameters, GETs that
 * follow 3xx and WML redirects, HEAD requests, and byte-level form POSTs. GET, HEAD and form POST
 * build a fresh Apache HttpClient through createHttpClient, while raw POSTs go through
 * HttpsURLConnection. Every request records its outcome in statusCode, which holds either the HTTP
 * status or one of the negative STATUS_ constants. The two POST paths keep their connection in
 * shared fields so that cancel(), called from another thread, can cut them off; both paths reset
 * that state when they finish. Cookies are read from and copied back to the WebView CookieManager.
 */
package com.brivovia.payment.lib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import com.brivovia.payment.lib.codec.ParamEncoder;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.util.NetworkUtil;
import com.brivovia.payment.sdk.NativeApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.IllegalBlockSizeException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * HTTP请求Base类
 */
public class HttpRequester {
    /** 无网络状态 */
    public static final int STATUS_NO_NETWORK = -1;
    /** IO异常状态 */
    public static final int STATUS_IO_ERROR = -2;
    /** 未知状态 */
    public static final int STATUS_UNKNOWN = -3;
    /** 断开连接状态 */
    public static final int STATUS_DISCONNECTED =-4;

    /** gzip header */
    protected static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    protected static final String HEADER_CONTENT_TYPE = "content-type";
    protected static final String ENCODING_GZIP = "gzip";

    /**
     * The request methods send this value as their Accept-Encoding header; because that header is
     * then already present, the gzip request interceptor in createHttpClient does not add its own
     * value for them.
     */
    protected static final String CONTENT_TYPE_FORM =
            "application/x-www-form-urlencoded";
    /**
     * Timeouts are in milliseconds: 20 s normally and 40 s when NetworkUtil reports a proxy (see
     * getTimeout). They are used for both the connect timeout and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 20000;
    private static final int LONG_TIMEOUT = 40000;

    private static final String CHARSET_UTF8 = "UTF-8";

    /** The user-agent. */
    protected String userAgent = "";

    /** The status code of the response. */
    protected int statusCode;

    /** The Proxy. */
    protected HttpHost proxyHost = null;

    /**
     * Taken from GlobalVars.appContext at construction and used for network checks, proxy lookup
     * and timeout selection, so it must be set before any instance is built.
     */
    protected Context context = null;

    /** HTTP header redirect */
    private static final String HEADER_LOCATION = "location";
    /**
     * Set only by getStringWithRedirect from a Location header; no shown code clears it, so it
     * keeps the last redirect seen by this instance.
     */
    private String redirectUrl = null;

    /**
     * Starts at -1 and changes only when a real response arrives. statusCode, by contrast, also
     * takes the negative STATUS_ values.
     */
    private int lastStatusCode = -1;
    // 中途退出连接用
    private HttpsURLConnection sslConnection = null;

    /**
     * Only postFormBytes stores its client here, so that cancel() can shut it down. The GET and
     * HEAD methods use local clients that cancel() cannot reach.
     */
    private HttpClient httpClient = null;

    /**
     * Set by cancel() and read by both POST paths to turn exceptions caused by the cut connection
     * into STATUS_DISCONNECTED. Each path clears it in its finally block.
     */
    private boolean aborted = false;

    /**
     * Picks the longer timeout when a proxy is in use. Example: with a proxy this returns 40000,
     * otherwise 20000.
     */
    public static int getTimeout(Context ctx) {
        return NetworkUtil.isUsingProxy(ctx) ? LONG_TIMEOUT: DEFAULT_TIMEOUT;
    }

    /**
     * Holds the HTTP status of the most recent request, or a negative STATUS_ constant when no
     * response was obtained.
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 获取最后一次请求的状态码
     * 
     * @return 状态码
     */
    public int getLastStatusCode() {
        return lastStatusCode;
    }

    /**
     * Construct HTTP Requester with a customized UA
     *
     * @param useragent
     */
    public HttpRequester(String useragent) {
        // this() runs first, so context and proxyHost are set before the custom user agent. A null
        // useragent would make the later length() checks throw.
        this();
        this.userAgent = useragent;
    }

    /**
     * Constructor
     */
    public HttpRequester() {
        this.context = GlobalVars.appContext;
        // The proxy is captured once here. GET and HEAD apply it after createHttpClient, so it
        // overrides the proxy that applyProxy reads fresh for each client.
        this.proxyHost = NetworkUtil.getProxy(this.context);
    }

    /**
     * Has redirect URL
     */
    public boolean hasRedirectUrl() {
        return this.redirectUrl != null;
    }

    /**
     * Get redirect URL
     */
    public String getRedirectUrl() {
        return this.redirectUrl;
    }

    /**
     * Get String by GET method
     *
     * @param url
     * @param queryParamsDict
     */
    public String getStringByGet(final String url,
            final HashMap<String, String> queryParamsDict) {
        final Context ctx = this.context;

        // With no network, no request is made: the method returns an empty string and sets
        // STATUS_NO_NETWORK.
        if (!NetworkUtil.isNetworkAvailable(ctx)) {
            statusCode = STATUS_NO_NETWORK;
            return "";
        }

        String wmlRedirectUrl = "";
        final StringBuilder strBufBody = new StringBuilder();
        HttpClient httpClient = null;
        BufferedReader bufReader = null;
        HttpResponse response = null;
        // The URL is normalized (an https URL without a port gets :443) and the URL-encoded
        // parameters are appended before the request is built.
        final String urlAddr = appendQueryParams(url, queryParamsDict);

        Log.d("getBodyStrByGet", urlAddr);

        try {
            // A new client and connection pool is created for every call and shut down in the
            // finally block below.
            httpClient = createHttpClient(ctx, this.userAgent);

            final HttpParams params = httpClient.getParams();

            // Set proxy
            if (this.proxyHost != null) {
                // This runs after applyProxy inside createHttpClient, so the proxy captured by the
                // constructor wins whenever it is non-null.
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        this.proxyHost);
                Log.d("getBodyStrByGet",
                        this.proxyHost.getHostName() + ","
                                + this.proxyHost.getPort());
            } else {
                Log.d("getBodyStrByGet", "proxy is null");
            }
            // Set user agent
            if (this.userAgent.length() > 0) {
                params.setParameter(CoreProtocolPNames.USER_AGENT,
                        this.userAgent);
                Log.d("getBodyStrByGet", "User-agent :" + this.userAgent);
            } else {
                Log.d("getBodyStrByGet", "User-agent null");
            }
            HttpGet httpget = new HttpGet(urlAddr);
            httpget.addHeader("Accept", "*/*");
            httpget.setHeader(HEADER_ACCEPT_ENCODING, CONTENT_TYPE_FORM);

            //获取cookie通用取法
            String cookieStr = getCookies(urlAddr);
            if (cookieStr != null && cookieStr.length() > 0) {
                httpget.setHeader("Cookie", cookieStr);
            }

            response = httpClient.execute(httpget);
            
            HttpEntity entity = response.getEntity();
            // The body is decoded with the platform default charset and rejoined with CRLF after
            // every line. Example: a body "a\nb" is returned as "a\r\nb\r\n".
            bufReader = new BufferedReader(
                    new InputStreamReader(entity.getContent()), 1024);

            String line = "";
            while ((line = bufReader.readLine()) != null) {
                strBufBody.append(line);
                strBufBody.append("\r\n");
            }

            // Runs only after the body has been read, copying every cookie in the client's store
            // into the WebView CookieManager under this URL.
            syncCookies(urlAddr, (DefaultHttpClient)httpClient);

            // Check Wml 1.0 Redirect
            wmlRedirectUrl = WmlRedirectParser.getRedirectUrl(strBufBody.toString(),
                    response, urlAddr);

        } catch (final ClientProtocolException e) {
        } catch (final IOException e) {
            // A read failure or timeout after the reply began is an IO error, not the reply's status.
            response = null;
        } catch (final IllegalStateException e) {
        } catch (final Exception e) {
        } finally {
            // When a response was received, its status is used even if reading the body later
            // failed with a non-IO exception; otherwise the result is STATUS_IO_ERROR.
            if (response != null) {
                statusCode = response.getStatusLine().getStatusCode();
                this.lastStatusCode = statusCode;
            } else {
                statusCode = STATUS_IO_ERROR;
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }

            if (httpClient != null) {
                // Shutting down the connection manager releases every connection of this per-call
                // client, so it must come after the body has been fully read.
                httpClient.getConnectionManager().shutdown();
            }
        }

        Log.d("getBodyStrByGet", strBufBody.toString());
        // A non-empty WML redirect causes a new GET with an empty parameter map. The returned body
        // and statusCode then come from the redirected request.
        if (wmlRedirectUrl != null && wmlRedirectUrl.length() > 0) {
            // Get redirect page
            return getStringByGet(wmlRedirectUrl, new HashMap<String, String>());
        } else {
            return strBufBody.toString();
        }
    }

    /**
     * Get String with redirect
     *
     * @param url
     * @param queryParamsDict
     */
    public String getStringWithRedirect(final String url,
            final HashMap<String, String> queryParamsDict) {
        final Context ctx = this.context;

        if (!NetworkUtil.isNetworkAvailable(ctx)) {
            statusCode = STATUS_NO_NETWORK;
            return "";
        }

        final StringBuilder strBufBody = new StringBuilder();
        HttpClient httpClient = null;
        BufferedReader bufReader = null;
        String wmlRedirectUrl = "";

        HttpResponse response = null;
        final String urlAddr = appendQueryParams(url, queryParamsDict);

        Log.d("getBodyStrWithRedirect", urlAddr);

        try {
            // Set UA
            httpClient = createHttpClient(ctx, this.userAgent);
            final HttpParams params = httpClient.getParams();
            // Automatic redirect handling is turned off so that 3xx responses reach the switch
            // below, where this code reads Location itself.
            HttpClientParams.setRedirecting(params, false);
            // Set proxy
            if (this.proxyHost != null) {
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        this.proxyHost);
                Log.d("getBodyStrWithRedirect",
                        this.proxyHost.getHostName() + ","
                                + this.proxyHost.getPort());
            } else {
                Log.d("getBodyStrWithRedirect", "proxy is null");
            }
            // Set user agent
            if (this.userAgent.length() > 0) {
                params.setParameter(CoreProtocolPNames.USER_AGENT,
                        this.userAgent);
                Log.d("getBodyStrWithRedirect", "User-agent :" + this.userAgent);
            } else {
                Log.d("getBodyStrWithRedirect", "User-agent null");
            }
            final HttpGet httpget = new HttpGet(urlAddr);
            httpget.addHeader("Accept", "*/*");
            httpget.setHeader(HEADER_ACCEPT_ENCODING, CONTENT_TYPE_FORM);

            // Unlike getStringByGet, this method neither sends WebView cookies nor copies cookies
            // back.
            response = httpClient.execute(httpget);

            Log.d("getBodyStrWithRedirect",
                    "getStatusLine = "
                            + response.getStatusLine().toString());

            final HttpEntity entity = response.getEntity();
            bufReader = new BufferedReader(
                    new InputStreamReader(entity.getContent()), 1024);

            String line = "";

            while ((line = bufReader.readLine()) != null) {
                strBufBody.append(line);
                strBufBody.append("\r\n");
            }

            // Check Wml 1.0
            wmlRedirectUrl = WmlRedirectParser.getRedirectUrl(strBufBody.toString(),
                    response, urlAddr);

        } catch (final ClientProtocolException e) {
        } catch (final IOException e) {
            // A read failure or timeout after the reply began is an IO error, not the reply's status.
            response = null;
        } catch (final IllegalStateException e) {
        } catch (final Exception e) {
        } finally {

            // statusCode comes from the response when one exists and is STATUS_IO_ERROR otherwise,
            // so the switch below only sees real redirect codes when a response exists.
            if (response != null) {
                statusCode = response.getStatusLine().getStatusCode();
                this.lastStatusCode = statusCode;
            } else {
                statusCode = STATUS_IO_ERROR;
            }

            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("getBodyStrWithRedirect", strBufBody.toString());

        // Statuses 301, 302, 303 and 307 are followed by recursion; every other status, or a
        // negative constant, takes the default branch.
        switch (statusCode) {
        case HttpStatus.SC_MOVED_TEMPORARILY:
        case HttpStatus.SC_MOVED_PERMANENTLY:
        case HttpStatus.SC_SEE_OTHER:
        case HttpStatus.SC_TEMPORARY_REDIRECT:

            final Header[] headers = response.getHeaders(HEADER_LOCATION);

            for (final Header header : headers) {
                this.redirectUrl = header.getValue();
                Log.d("getBodyStrWithRedirect", "redirectUrl = "
                        + this.redirectUrl);
            }

            // The recursive call passes an empty parameter map, so only https port normalization
            // is applied to the redirect target.
            return getStringWithRedirect(this.redirectUrl,
                    new HashMap<String, String>());

        default:
            // The per-call client is shut down only in this branch, after the body has already
            // been read.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }

            if (wmlRedirectUrl != null && wmlRedirectUrl.length() > 0) {
                return getStringWithRedirect(wmlRedirectUrl,
                        new HashMap<String, String>());
            } else {
                return strBufBody.toString();
            }

        }

    }

    /**
     * get response with HeadRequest method
     *
     * @param url
     * @return HttpResponse object(you can get headers or body message from that)
     */
    public HttpResponse getHeadResponse(String url) {
        final Context ctx = this.context;

        if (!NetworkUtil.isNetworkAvailable(ctx)) {
            statusCode = STATUS_NO_NETWORK;
            return null;
        }

        // normalize url
        if (url != null) {
            // HEAD takes no query parameters. The URL is only normalized, and only when it is
            // non-null.
            url = normalizeHttpsUrl(url);
        }

        final StringBuilder strBufBody = new StringBuilder();

        HttpResponse response = null;

        Log.d("getResponseByHead", url);

        try {
            // Set UA
            HttpClient client = createHttpClient(ctx, this.userAgent);

            final HttpParams params = client.getParams();
            // Set proxy
            if (this.proxyHost != null) {
                params.setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        this.proxyHost);
                Log.d("getResponseByHead", this.proxyHost.getHostName() + ","
                        + this.proxyHost.getPort());
            } else {
                Log.d("getResponseByHead", "proxy is null");
            }
            // Set user agent
            if (this.userAgent.length() > 0) {
                params.setParameter(CoreProtocolPNames.USER_AGENT,
                        this.userAgent);
                Log.d("getResponseByHead", "User-agent :" + this.userAgent);
            } else {
                Log.d("getResponseByHead", "User-agent null");
            }
            // The request reuses the client-level proxy and user agent. A HEAD reply carries only
            // a status line and headers, which is why the raw response is returned to the caller.
            HttpHead httpHead = new HttpHead(url);
            httpHead.setHeader(HEADER_ACCEPT_ENCODING, CONTENT_TYPE_FORM);
            response = client.execute(httpHead);

            // The connection manager is shut down right after execute returns, and before the
            // response is handed back.
            client.getConnectionManager().shutdown();
        } catch (final ClientProtocolException e) {
        } catch (final IOException e) {
        } catch (final IllegalStateException e) {
        } catch (final Exception e) {
        } finally {
            // Any exception leaves response null, so this method returns null with
            // STATUS_IO_ERROR, just as it returns null with STATUS_NO_NETWORK when no network is
            // available.
            if (response != null) {
                statusCode = response.getStatusLine().getStatusCode();
                this.lastStatusCode = statusCode;
            } else {
                statusCode = STATUS_IO_ERROR;
            }
        }

        Log.d("getResponseByHead", strBufBody.toString());

        return response;
    }

    /**
     * isNetworkAvailable
     */
    public boolean isNetworkAvailable() {
        // Queries ConnectivityManager directly instead of going through NetworkUtil. It returns
        // true only when an active network exists and is in the CONNECTED state.
        final ConnectivityManager cm = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();

        return (info != null) &&
                (info.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Post bytes
     *
     * @param url URL to post
     * @param params parameters
     * @return byte response
     * @throws ClientProtocolException
     * @throws IOException
     */
    public byte[] postBytes(final String url,
            final Map<String, String> params)
                    throws ClientProtocolException, IOException {
        // The path is chosen from the parsed SDK level: 9 and above use a raw POST, SDK 8 uses a
        // form POST behind a proxy and a raw POST otherwise, and 7 and below use a form POST.
        // Example: SDK "8" with a proxy goes to postFormBytes.
        if (Integer.parseInt(Build.VERSION.SDK) >= 9) {
            // postRawBytes casts its connection to HttpsURLConnection, so this path needs an https
            // URL. The encoded string is converted with the platform default charset.
            return postRawBytes(url, ParamEncoder.encode(params).getBytes());
        } else if (NetworkUtil.isUsingProxy(this.context)) {
            return postFormBytes(url, params);
        } else if (Integer.parseInt(Build.VERSION.SDK) <= 7) {
            return postFormBytes(url, params);
        } else {
            return postRawBytes(url, ParamEncoder.encode(params).getBytes());
        }
    }

    /**
     * postEncryptedData
     *
     * @param url
     * @param data
     * @throws IllegalBlockSizeException
     * @throws ClientProtocolException
     * @throws IOException
     */
    public byte[] postEncryptedData(String url, Map<String, String> data)
            throws IllegalBlockSizeException, ClientProtocolException,
            IOException {
        // Serialize data to JSON text
        JSONObject obj = new JSONObject(data);

        // nextInt(10000001) returns a value from 0 to 10000000 inclusive. The same requestId is
        // passed to signData and to vaildData, which pairs the reply with its request.
        Random random = new Random();
        int requestId = random.nextInt(10000000 + 1);
        // Serailize whole JSON data to encrypted string, set flag as send data.
        byte[] signed_data = NativeApi.signData(requestId,
                obj.toString().getBytes(CHARSET_UTF8), 0);

        String str_data;
        HashMap<String, String> params = new HashMap<String, String>();
        // When signData returns null, no request is sent and the method returns null.
        if (signed_data != null) {

            // The signed bytes are decoded as UTF-8 and sent as the single form field "d". This
            // always goes through postFormBytes, whatever the SDK level.
            str_data = new String(signed_data, CHARSET_UTF8);
            params.put("d", str_data);
            // Send encrypted data
            byte[] response_data = postFormBytes(url, params);

            // Verify returned data
            if (response_data != null && response_data.length > 0) {
                // Only a non-empty reply is passed to vaildData. A null or empty reply makes the
                // method return null.
                return NativeApi.vaildData(requestId,
                        response_data, 0);
            }
        }

        return null;

    }

    /**
     * Sends data as a UTF-8 url-encoded form over HTTP/1.0 through HttpClient and returns the
     * whole body, or null when there is no network or after cancel().
     */
    private byte[] postFormBytes(String url, Map<String, String> data)
            throws ClientProtocolException, IOException {
        byte[] resultBytes = null;

        final Context ctx = this.context;

        if (!NetworkUtil.isNetworkAvailable(ctx)) {
            statusCode = STATUS_NO_NETWORK;
            return null;
        }

        HttpResponse response = null;
        try {
            // Set UA
            this.httpClient = createHttpClient(this.context, this.userAgent);

            HttpPost httppost = new HttpPost(url);
            httppost.setHeader(HEADER_ACCEPT_ENCODING,
                    CONTENT_TYPE_FORM);
            HttpProtocolParams.setVersion(httppost.getParams(),
                    HttpVersion.HTTP_1_0);

            List<NameValuePair> parameters = new ArrayList<NameValuePair>();

            // A null map produces an empty form body instead of an error.
            if (data != null) {
                Set<String> keys = data.keySet();
                Iterator<String> iter = keys.iterator();
                String key = null;
                while (iter.hasNext()) {
                    key = iter.next();

                    parameters.add(
                            new BasicNameValuePair(key, data.get(key)));
                }
            }

            // The pairs are encoded as UTF-8. Example: {"a":"x y"} produces the body "a=x+y".
            UrlEncodedFormEntity reqData = new UrlEncodedFormEntity(parameters,
                    CHARSET_UTF8);

            httppost.setEntity(reqData);

            // If cancel() ran before this point, no request is sent and resultBytes stays null.
            if (!aborted) {
                response = this.httpClient.execute(httppost);

                // A gzip Content-Encoding has already been unwrapped by the response interceptor,
                // so these are the decompressed bytes.
                resultBytes = EntityUtils.toByteArray(response.getEntity());

                this.httpClient.getConnectionManager().shutdown();
            }
        } catch (ClientProtocolException e) {
            // An exception caused by cancel() becomes a null result with STATUS_DISCONNECTED. Any
            // other exception is rethrown, and the finally block sets STATUS_IO_ERROR because
            // response is null.
            if (this.aborted) {
                Log.d("getBodyStrByPostHttpClient", "主动断开HTTP连接");
                statusCode = HttpRequester.STATUS_DISCONNECTED;
                return null;
            } else {
                throw e;
            }
        } catch (IOException e) {
            if (this.aborted) {
                Log.d("getBodyStrByPostHttpClient", "主动断开HTTP连接");
                statusCode = HttpRequester.STATUS_DISCONNECTED;
                return null;
            } else {
                throw e;
            }
        } finally {

            if (response != null) {
                statusCode = response.getStatusLine().getStatusCode();
                this.lastStatusCode = statusCode;
            } else {
                statusCode = STATUS_IO_ERROR;
            }

            // The abort check comes after the status assignment, so a cancel() overrides both the
            // HTTP status and any bytes already read.
            if (this.aborted) {
                statusCode = HttpRequester.STATUS_DISCONNECTED;
                resultBytes = null;
            } 

            // The shared fields are reset so that the next request starts not aborted and a later
            // cancel() cannot touch this finished client.
            this.aborted = false;
            this.sslConnection = null;
            this.httpClient = null;
        }
        return resultBytes;
    }

    /**
     * Each call builds its own scheme registry, thread-safe connection pool and parameters, so
     * clients never share connections or cookies.
     */
    protected static DefaultHttpClient createHttpClient(Context ctx,
            String userAgent) {

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http",
                PlainSocketFactory.getSocketFactory(), 80));
        try {
            /* SSL factory for registry */
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory sf = new TrustAllSocketFactory(trustStore);
            sf.setHostnameVerifier(HOSTNAME_VERIFIER);
            registry.register(new Scheme("https", sf,
                    443));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpParams params = new BasicHttpParams();

        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
                registry);

        // UA
        if (userAgent.length() > 0) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }

        // The connect timeout and the socket read timeout use the same proxy-dependent value.
        HttpConnectionParams.setConnectionTimeout(params, getTimeout(ctx));
        HttpConnectionParams.setSoTimeout(params, getTimeout(ctx));

        DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);

        // Apply proxy settings
        applyProxy(httpClient, ctx);

        // Auto add gzip if empty
        httpClient.addRequestInterceptor(new HttpRequestInterceptor() {

            @Override
            public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
                // The gzip value is added only when the request has no Accept-Encoding header.
                // Requests built by the methods above always set one, so it mainly affects clients
                // obtained through createClient.
                if (!request.containsHeader(HEADER_ACCEPT_ENCODING)) {
                    request.addHeader(HEADER_ACCEPT_ENCODING, ENCODING_GZIP);
                }
            }
        });

        // 进行拦截，然后统一转换成普通的entity
        httpClient.addResponseInterceptor(new HttpResponseInterceptor() {

            @Override
            public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
                // The response entity is wrapped in GzipResponseEntity when any Content-Encoding
                // element is named gzip, compared without regard to case. The early return means
                // the wrapping happens at most once.
                final HttpEntity entity = response.getEntity();
                if (entity == null) {
                    return;
                }
                final Header ceheader = entity.getContentEncoding();
                if (ceheader != null) {
                    HeaderElement[] codecs = ceheader.getElements();
                    for (int i = 0; i < codecs.length; i++) {
                        if (codecs[i].getName().equalsIgnoreCase(
                                "gzip")) {
                            response.setEntity(new GzipResponseEntity(
                                    response.getEntity()));
                            return;
                        }
                    }
                }
            }

        });

        return httpClient;
    }

    /**
     * Posts payload over HttpsURLConnection and returns the body bytes, or null when there is no
     * network, after cancel(), or when the SSL context cannot be created.
     */
    private byte[] postRawBytes(final String url, byte[] payload)
            throws ClientProtocolException, IOException {

        byte[] resultBytes = null;

        final Context ctx = HttpRequester.this.context;

        if (!NetworkUtil.isNetworkAvailable(ctx)) {
            statusCode = STATUS_NO_NETWORK;
            return null;
        }

        try {
            URL postUrl = new URL(url);

            // The connection is stored in the shared field so that cancel() can disconnect it. A
            // non-https URL makes this cast throw ClassCastException, which the catch blocks below
            // do not handle.
            sslConnection = (HttpsURLConnection) postUrl
                    .openConnection();
            sslConnection.setConnectTimeout(getTimeout(ctx));
            sslConnection.setReadTimeout(getTimeout(ctx));
            sslConnection.setDoOutput(true);
            sslConnection.setDoInput(true);
            sslConnection.setRequestMethod("POST");
            sslConnection.setUseCaches(false);
            sslConnection.setInstanceFollowRedirects(true);
            sslConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // These System properties are process-wide. The keep-alive flag and the proxy host and
            // port apply to every later URLConnection in the process, not only to this request.
            System.setProperty("http.keepAlive", "false");

            if (NetworkUtil.isUsingProxy(HttpRequester.this.context)) {
                // 设置代理
                String proxyHost = NetworkUtil.getProxyHost(HttpRequester.this.context);
                if (proxyHost != null) {
                    System.setProperty("http.proxyHost", proxyHost);
                    System.setProperty("http.proxyPort", String.valueOf(
                            NetworkUtil.getProxyPort(HttpRequester.this.context)));
                } else {
                    System.clearProperty("http.proxyHost");
                    System.clearProperty("http.proxyPort");
                }
            } else {
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
            }

            // 设置SSL
            SSLContext sc = createTrustAllSslContext();

            sslConnection.setSSLSocketFactory(sc.getSocketFactory());
            sslConnection.setHostnameVerifier(HOSTNAME_VERIFIER);
            // 正常链接
            sslConnection.connect();
            if (!this.aborted) {
                DataOutputStream out = new DataOutputStream(
                        sslConnection.getOutputStream());
                out.write(payload);
                out.flush();

                // The status is recorded before the body is read. For error statuses,
                // getInputStream throws IOException, which is rethrown while statusCode keeps that
                // HTTP code.
                statusCode = sslConnection.getResponseCode();
                this.lastStatusCode = statusCode;
                out.close();

                resultBytes = readStream(sslConnection.getInputStream());
                sslConnection.disconnect();
            }
        } catch (ClientProtocolException e) {
            if (this.aborted) {
                Log.d("getBodyStrByPostHttpUrlConnection", "主动断开HTTP连接");
                statusCode = HttpRequester.STATUS_DISCONNECTED;
                return null;
            } else {
                throw e;
            }
        } catch (IOException e) {
            if (this.aborted) {
                Log.d("getBodyStrByPostHttpUrlConnection", "主动断开HTTP连接");
                statusCode = HttpRequester.STATUS_DISCONNECTED;
                return null;
            } else {
                throw e;
            }
        } catch (KeyManagementException e) {
            // These paths return null without updating statusCode, so it keeps the value from the
            // previous request.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            // Unlike postFormBytes, there is no STATUS_IO_ERROR fallback here: statusCode changes
            // only through getResponseCode or an abort.
            if (this.aborted) {
                statusCode = HttpRequester.STATUS_DISCONNECTED;
                resultBytes = null;
            }
            this.aborted = false;
            this.sslConnection = null;
            this.httpClient = null;
        }

        return resultBytes;
    }

    /**
     * createTrustAllSslContext
     *
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     */
    public static SSLContext createTrustAllSslContext()
            throws KeyManagementException, NoSuchAlgorithmException {
        // Builds an "SSL" context with DelegatingTrustManager and no key managers, so no client
        // certificate is offered.
        SSLContext sc = SSLContext
                .getInstance("SSL");
        sc.init(null, new TrustManager[] { new DelegatingTrustManager() },
                new SecureRandom());
        return sc;
    }

    /**
     * readStream
     *
     * @param in
     * @return byte[]
     * @throws IOException
     */
    private static byte[] readStream(InputStream in) throws IOException {

        // Copies the stream in 1024-byte chunks until read returns -1. The stream is not closed
        // here, and an empty stream gives a zero-length array.
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();

        byte[] buff = new byte[1024];

        int rc = 0;

        while ((rc = in.read(buff, 0, 1024)) != -1) {

            swapStream.write(buff, 0, rc);

        }

        return swapStream.toByteArray();
    }

    /**
     * Encode url with parameters
     *
     * @param url
     * @param queryParamsDict
     */
    public String appendQueryParams(final String url,
            final HashMap<String, String> queryParamsDict) {
        // The URL is normalized first. Each pair is appended as key=value&, with the value
        // URL-encoded as UTF-8 and the key left as is, and a null value becomes an empty string.
        String result = normalizeHttpsUrl(url);
        final StringBuilder paramStrBuilder = new StringBuilder("");

        if ((queryParamsDict != null) && (queryParamsDict.size() > 0)) {

            for (final Map.Entry<String, String> entry : queryParamsDict
                    .entrySet()) {
                try {
                    paramStrBuilder.append(entry.getKey());
                    paramStrBuilder.append("=");

                    String value = entry.getValue();
                    if (entry.getValue() == null) {
                        value = "";
                    }

                    paramStrBuilder.append(URLEncoder.encode(
                            value, "UTF-8"));

                    paramStrBuilder.append("&");

                } catch (final UnsupportedEncodingException e1) {
                    Log.w("encodeUrlWithParams", e1.getMessage());
                } catch (final Exception e1) {
                    Log.w("encodeUrlWithParams", e1.getMessage());
                }
            }

            String paramString = paramStrBuilder.toString();
            if (paramString.length() > 0) {
                paramString = paramString.substring(0,
                        paramStrBuilder.length() - 1);
            }

            result = result + "?" + paramString;
        }
        return result;
    }
    
    /**
     * Normalize Https url.
     *
     * @param url
     */
    public String normalizeHttpsUrl(String url) {
        // Only https URLs without an explicit port are changed. They are rebuilt from protocol,
        // host, ":443", path and query, so any fragment or user info is dropped.
        String result = url;

        if (URLUtil.isHttpsUrl(url)) {

            URL parsedUrl;
            try {
                parsedUrl = new URL(url);

                if (parsedUrl.getPort() == -1) {
                    result = parsedUrl.getProtocol() + "://"
                            + parsedUrl.getHost() + ":443" + parsedUrl.getPath();
                    if (parsedUrl.getQuery() != null) {
                        result += "?" + parsedUrl.getQuery();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * Apply Proxy settings on HttpClient
     *
     * @param client
     * @param ctx
     */
    private static void applyProxy(DefaultHttpClient client, Context ctx) {
        // The proxy is read fresh from NetworkUtil for every client and set only when a proxy is
        // in use and its host is non-null.
        boolean useProxy = NetworkUtil
                .isUsingProxy(ctx);
        if (useProxy) {
            String proxyHost = NetworkUtil
                    .getProxyHost(ctx);
            if (proxyHost != null) {
                HttpHost proxy = new HttpHost(
                        proxyHost,
                        NetworkUtil
                                .getProxyPort(ctx));
                client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        proxy);
            }
        }
    }

    /**
     * Returns a client with this instance's context and user agent, but without the
     * constructor-time proxyHost override the request methods apply.
     */
    protected DefaultHttpClient createClient() {
        return createHttpClient(this.context, userAgent);
    }

    /**
     * Exposes a gzip-compressed entity as its decompressed content.
     */
    public static class GzipResponseEntity extends HttpEntityWrapper {

        public GzipResponseEntity(HttpEntity entity) {
            super(entity);
        }

        @Override
        public InputStream getContent() throws IOException,
                IllegalStateException {
            InputStream wrappedin = this.wrappedEntity.getContent();
            // Each call wraps the raw stream in a new GZIPInputStream, so the content should be
            // read through a single getContent() call.
            return new GZIPInputStream(wrappedin);
        }

        @Override
        public long getContentLength() {
            // Returns -1 because the length of the decompressed content is unknown; the wrapped
            // length counts the compressed bytes.
            return -1;
        }

    }

    private static class TrustAllSocketFactory extends SSLSocketFactory {

        /**
         * Field initializers run before the constructor body, so this TLS context exists before it
         * is initialized there. A NoSuchAlgorithmException from getInstance surfaces through the
         * constructor.
         */
        SSLContext sslContext = SSLContext
                .getInstance("TLS");

        public TrustAllSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManager tm = new DelegatingTrustManager();

            // The context gets DelegatingTrustManager, no key managers and the default randomness
            // source. The socket overrides below use this context rather than the parent's.
            sslContext.init(null, new TrustManager[] { tm }, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose) throws IOException, UnknownHostException {
            // The layered socket (used for tunnelling, for example through a proxy) is created
            // from this factory's own context.
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                    port,
                    autoClose);
            // The host name is then checked with the verifier set in createHttpClient. A failed
            // check throws before the socket is returned.
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    private String getCookies(String url) {
        CookieManager cookieManager  = CookieManager.getInstance();
        // Returns the WebView's cookie string for the URL. The caller treats null or empty as "no
        // cookies".
        return cookieManager.getCookie(url);
    }

    public void syncCookies(String url, DefaultHttpClient client) {
 
        // CookieSyncManager.createInstance must run before getInstance() is called below, or the
        // later sync call fails.
        CookieSyncManager.createInstance(GlobalVars.appContext); 
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
             
         //拼接cookies，并同步到webkit内核的cookiestore 
         List<Cookie> cookies =client.getCookieStore().getCookies();
         String cookieStr = ""; 
         for (Cookie cookie : cookies) { 
               // Each cookie is written separately as "name=value" plus any Domain, Path and
               // Expires attributes. Example: sid=1 with domain .h and path / becomes "sid=1;
               // Domain=.h; Path=/".
               cookieStr = cookie.getName() + "=" + cookie.getValue();
               if (cookie.getDomain() != null) {
                   cookieStr = cookieStr + "; Domain=" + cookie.getDomain();
               }
               if (cookie.getPath() != null) {
                   cookieStr = cookieStr + "; Path=" + cookie.getPath();
               }
               if (cookie.getExpiryDate() != null) {
                   cookieStr = cookieStr + "; Expires=" + cookie.getExpiryDate().toGMTString();
               }
             // The ";" appended here is removed again by the next step, so the string passed to
             // setCookie never ends with a semicolon.
             cookieStr += ";";
             if (cookieStr.length() > 0) {
                 cookieStr = cookieStr.substring(0, cookieStr.length()-1);
             }
               // Every cookie is stored under the request URL, and expired cookies are purged and
               // synced after each one. An empty store writes nothing.
               cookieManager.setCookie(url, cookieStr);
               cookieManager.removeExpiredCookie(); 
               CookieSyncManager.getInstance().sync();
         } 
       }
    
    /**
     * 主动断开连接
     */
    public void cancel() {
        // aborted is set before the connection is cut, so that exceptions then raised in the
        // requesting thread become STATUS_DISCONNECTED instead of being rethrown. Only the two
        // POST paths store the connection fields, so GET and HEAD requests are not interrupted.
        this.aborted = true;
        if (this.sslConnection != null) {
            this.sslConnection.disconnect();
        }
        if (this.httpClient != null) {
            this.httpClient.getConnectionManager().shutdown();
        }
    }
    
    /**
     * Browser-compatible host name checking is used by both TLS paths: by TrustAllSocketFactory
     * through createHttpClient, and directly in postRawBytes. It is read only at call time, so
     * declaring it after its uses does not matter.
     */
    private static X509HostnameVerifier HOSTNAME_VERIFIER =
            SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
 
    private static final String LOG_TAG = "HttpConnection";

}
