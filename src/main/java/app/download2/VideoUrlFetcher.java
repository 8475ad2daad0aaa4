/*
 * Fetches a JSON description of a video and hands its quality-to-link map, title and poster link
 * to a DownloadSheetCallback. onPreExecute lets the task go on only for URLs that contain
 * "downloader", and it may show a progress dialog. doInBackground reads the HTTP body, and
 * parseJson fills qualityUrls, urls, title and posterUrl. onPostExecute dismisses the dialog and
 * calls showDownloadOptions. The background step returns null, so results reach the main thread
 * only through these fields, which AsyncTask makes visible there.
 */
package app.download2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrovo.videoderultimate.DataActivityMain.SearchActivityDataaa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.listeners.DownloadSheetCallback;

public class VideoUrlFetcher extends AsyncTask {
    public SearchActivityDataaa activity;
    public ResultListener listener;
    public ProgressDialog progressDialog;
    /**
     * Direct media links, in the order the recognised qualities were parsed.
     */
    public ArrayList<String> urls = new ArrayList<>();
    /**
     * Maps each quality label to its media link, for example "720p HD" to the URL found under key
     * 720.
     */
    public HashMap<String, String> qualityUrls = new HashMap<>();
    public String url = "";
    /**
     * When this is false at onPreExecute, the progress dialog is shown.
     */
    public boolean autoStart;
    public String title = "";
    public String posterUrl = "";

    public interface ResultListener {
    }

    public VideoUrlFetcher(SearchActivityDataaa activity, String url, boolean autoStart, ResultListener listener) {
        this.activity = activity;
        this.url = url;
        this.autoStart = autoStart;
        Log.d("KKKKKK===>", "000=DD=Boolean===" + autoStart);
        Log.d("KKKKKK===>", "000=DD=URL===" + this.url);
        this.listener = listener;
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage("Fetching downloader...");
        this.progressDialog.setCancelable(false);
    }

    public void onPreExecute() {
        Log.d("KKKKKK===>", "000=DD=onPreExecute===");
        // Only the url field is checked here, while doInBackground fetches params[0].
        if (this.url.contains("downloader")) {
            if (!this.autoStart) {
                this.progressDialog.show();
                // Setting the flag makes onPostExecute take its first branch, so the listener is
                // called even when no qualities were parsed.
                this.autoStart = true;
            }
            this.qualityUrls.clear();
            super.onPreExecute();
            Log.d("KKKKKK===>", "000=DD=Return===");
            return;
        }
        // A task cancelled here does not receive onPostExecute, so the listener is not called.
        cancel(true);
    }

    public Object doInBackground(Object[] objects) {
        // The task must be executed with a real String[], for example execute(new String[]{link}),
        // or this cast throws. params[0] is the address that gets fetched.
        String[] params = (String[]) objects;
        Log.d("KKKKKK===>", "000=DD=doInBackground===");
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(params[0]);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            Log.d("KKKKKK===>", "111=DD=doInBackground===");
            httpURLConnection.connect();
            // If connect or getInputStream fails, no reader is made and the outer IOException
            // catch disconnects.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            try {
                Log.d("KKKKKK===>", "555=DD=doInBackground===");
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are joined again with newlines, which the JSON parser ignores.
                    stringBuffer.append(readLine + "\n");
                    Log.d("Response: ", "> " + readLine);
                }
                parseJson(stringBuffer.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException ignored) {
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Released whether the body was read and parsed or not.
                httpURLConnection.disconnect();
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (MalformedURLException e) {
            Log.d("KKKKKK===>", "222=DD=doInBackground===");
            e.printStackTrace();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            Log.d("videourl", "null");
        } catch (IOException e) {
            Log.d("KKKKKK===>", "333=DD=doInBackground===");
            e.printStackTrace();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            Log.d("videourl", "null");
        } catch (Throwable t) {
            Log.d("KKKKKK===>", "444=DD=doInBackground===");
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            // Other throwables are rethrown after disconnecting, which fails the background task.
            throw t;
        }
        return null;
    }

    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        Log.d("KKKKKK===>", "222=DD=onPostExecute===" + this.autoStart);
        if (this.autoStart) {
            Log.d("KKKKKK===>", "333=DD=Boolean===" + this.autoStart);
            ((DownloadSheetCallback) this.listener).showDownloadOptions(this.qualityUrls, this.title, this.posterUrl);
        } else {
            Log.d("KKKKKK===>", "444=DD=List Size===" + this.qualityUrls.size());
            // The listener is called only when at least one recognised quality produced a link.
            if (this.qualityUrls != null && this.qualityUrls.size() > 0 && this.urls != null) {
                if (this.urls.size() > 0) {
                    Log.e("kkkkkkkkk", "Size......" + this.urls);
                    ((DownloadSheetCallback) this.listener).showDownloadOptions(this.qualityUrls, this.title, this.posterUrl);
                }
            }

        }
    }

    public void parseJson(String response) throws JSONException {
        Log.d("KKKKKK===>", "=DD=Parser Json===");
        JSONObject json = new JSONObject(response);
        ArrayList items = new ArrayList();
        // names() returns null for an empty qualities object, so names.length() throws
        // NullPointerException, which doInBackground catches and prints.
        JSONArray names = json.getJSONObject("qualities").names();
        this.title = json.getString("title");
        for (int i = 0; i < names.length(); i++) {
            // Only arrays with at least two elements count. The second element (index 1) is parsed
            // again as an object that must hold type and url.
            if (json.getJSONObject("qualities").getJSONArray(names.get(i).toString()).length() > 1) {
                JSONObject quality = new JSONObject(json.getJSONObject("qualities").getJSONArray(names.get(i).toString()).get(1).toString());
                items.add(new String[]{quality.getString("type"), quality.getString("url"), json.getString("title")});
                // Only keys 144, 240, 380, 480, 720 and 1080 are mapped, and other keys are
                // skipped. For example, key "720" with {"type":"mp4","url":"u"} at index 1 stores
                // "720p HD" to "u" and appends "u" to urls.
                if (names.get(i).toString().equals("144")) {
                    Log.e("kkkkkkkkk", "jSONObject2......." + quality.getString("type"));
                    this.qualityUrls.put("144p", quality.getString("url"));
                    this.urls.add(quality.getString("url"));
                } else if (names.get(i).toString().equals("240")) {
                    this.qualityUrls.put("240p", quality.getString("url"));
                    this.urls.add(quality.getString("url"));
                } else if (names.get(i).toString().equals("380")) {
                    this.qualityUrls.put("380p", quality.getString("url"));
                    this.urls.add(quality.getString("url"));
                } else if (names.get(i).toString().equals("480")) {
                    this.qualityUrls.put("480p", quality.getString("url"));
                    this.urls.add(quality.getString("url"));
                } else if (names.get(i).toString().equals("720")) {
                    this.qualityUrls.put("720p HD", quality.getString("url"));
                    this.urls.add(quality.getString("url"));
                } else if (names.get(i).toString().equals("1080")) {
                    this.qualityUrls.put("1080p HD", quality.getString("url"));
                    this.urls.add(quality.getString("url"));
                }
            }
        }
        // Read last, so a missing poster_url throws after the maps and the title are already
        // filled.
        this.posterUrl = json.getString("poster_url");
    }
}
