/*
 * Runs the three model operations as AsyncTasks and reports outcomes through the default EventBus
 * rather than through return values. The two audio tasks follow one path: on the main thread they
 * make sure a folder named after the app exists under external storage; in the background they
 * build <folder>/<name>.mp3 and block in synthesizeToFile until the application's shared
 * TextToSpeech engine finishes; then they post a fail or success event from onPostExecute. The
 * text task reads a file in the background, sorts it into unreadable, too long or usable, and
 * posts a fail or success event. A cancelled task posts its own cancelled event instead.
 */
package com.talvenor.narrator.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.talvenor.narrator.R;
import com.talvenor.narrator.application.MyApplication;
import com.talvenor.narrator.classes.Utils;
import com.talvenor.narrator.events.OnAudioFileAndShareGeneratedCancelled;
import com.talvenor.narrator.events.OnAudioFileAndShareGeneratedFail;
import com.talvenor.narrator.events.OnAudioFileAndShareGeneratedSuccessfully;
import com.talvenor.narrator.events.OnAudioFileGeneratedCancelled;
import com.talvenor.narrator.events.OnAudioFileGeneratedFail;
import com.talvenor.narrator.events.OnAudioFileGeneratedSuccessfully;
import com.talvenor.narrator.events.OnReadTxtFileCancelled;
import com.talvenor.narrator.events.OnReadTxtFileFail;
import com.talvenor.narrator.events.OnReadTxtFileSuccess;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

public class MainModelImpl implements MainModel {

    private static final String TAG = "MainModelImpl";

    public MainModelImpl() {
    }

    @Override
    public void generateAudioFile(String text, String fileName, Context context) {
        Log.i(TAG, "generateAudioFile: " + text);
        // execute starts the task on AsyncTask's default executor, so this returns before the file
        // exists; callers learn the outcome only from the events the task posts.
        new GenerateAudioFileTask(text, fileName, context).execute((Void)null);

    }

    @Override
    public void generateAudioFileAndShare(String text, String filename, Context context) {
        Log.i(TAG, "generateAudioFileAndShare: " + text);
        // Same flow as generateAudioFile, except that the success event carries the file name.
        new GenerateAudioFileAndShareTask(text, filename, context).execute((Void) null);
    }

    /**
     * Synthesizes mPhrase into <folder>/<mFilename>.mp3 and, unlike GenerateAudioFileTask, puts
     * mFilename into its success event.
     */
    public class GenerateAudioFileAndShareTask extends AsyncTask<Void, Void, Integer> {
        private String mPhrase;
        private Context mContext;
        /**
         * Set in onPreExecute and read in doInBackground, so it is only valid once the task has
         * been executed.
         */
        private File audioFilesfolder;
        private String mFilename;

        GenerateAudioFileAndShareTask(String phrase, String filename, Context context){
            Log.i(TAG, "GenerateAudioFileAndShareTask: ");
            mPhrase = phrase;
            mContext = context;
            mFilename = filename;
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute: ");
            // Runs on the main thread before doInBackground. The folder is the external storage
            // root plus the app_name string, e.g. <root>/<app_name>. mkdir creates only that last
            // level, so it depends on the root already existing.
            audioFilesfolder = new File(Environment.getExternalStorageDirectory() + "/" + mContext.getString(R.string.app_name));
            if (!audioFilesfolder.exists()){
                audioFilesfolder.mkdir();
            }
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.i(TAG, "doInBackground: ");


            try {
                // The cast assumes the application object is MyApplication, which holds the shared
                // TextToSpeech engine; a ClassCastException lands in the catch and becomes ERROR.
                MyApplication mApplication = ((MyApplication)mContext.getApplicationContext());
                // getCanonicalPath can throw IOException, which is caught below and reported as
                // ERROR. A file name of "story" gives "<folder>/story.mp3".
                String audioFilePath = audioFilesfolder.getCanonicalPath();
                audioFilePath = audioFilePath + "/" + mFilename + ".mp3";

                Log.i(TAG, "doInBackground: generated file: " + mFilename);

                File audiofile = new File(audioFilePath);
                // SUCCESS only comes once the engine has finished writing the file.
                int synthResult = synthesizeToFile(mApplication.getTts(), mPhrase, audiofile);

                if (synthResult == TextToSpeech.SUCCESS) {
                    Log.i(TAG, "doInBackground: SUCCESS");
                } else {
                    Log.i(TAG, "doInBackground: ERROR: " + synthResult);
                }
                // synthesizeToFile only ever yields SUCCESS or ERROR, which are exactly the two
                // cases onPostExecute handles.
                return synthResult;
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());

                // Any exception ends up here as ERROR and so as the fail event, including the
                // InterruptedException that synthesizeToFile can throw while it waits.
                return TextToSpeech.ERROR;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.i(TAG, "onPostExecute: ");
            // ERROR posts the fail event and SUCCESS the success event.
            switch (result) {
                case TextToSpeech.ERROR: //fail
                    EventBus.getDefault().post(new OnAudioFileAndShareGeneratedFail());
                    break;
                case TextToSpeech.SUCCESS: //success
                    EventBus.getDefault().post(new OnAudioFileAndShareGeneratedSuccessfully(mFilename));
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, "onCancelled: ");
            EventBus.getDefault().post(new OnAudioFileAndShareGeneratedCancelled());
        }
    }

    /**
     * Same steps as GenerateAudioFileAndShareTask; only the events differ, and its success event
     * carries no file name.
     */
    public class GenerateAudioFileTask extends AsyncTask<Void, Void, Integer> {
        private String mPhrase;
        private Context mContext;
        private File audioFilesfolder;
        private String mFilename;

        GenerateAudioFileTask(String phrase, String filename, Context context){
            Log.i(TAG, "GenerateAudioFileTask: ");
            mPhrase = phrase;
            mContext = context;
            mFilename = filename;
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute: ");
            audioFilesfolder = new File(Environment.getExternalStorageDirectory() + "/" + mContext.getString(R.string.app_name));
            if (!audioFilesfolder.exists()){
                audioFilesfolder.mkdir();
            }
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.i(TAG, "doInBackground: ");


            try {
                MyApplication mApplication = ((MyApplication)mContext.getApplicationContext());
                String audioFilePath = audioFilesfolder.getCanonicalPath();
                audioFilePath = audioFilePath + "/" + mFilename + ".mp3";

                Log.i(TAG, "doInBackground: generated file: " + mFilename);

                File audiofile = new File(audioFilePath);
                int synthResult = synthesizeToFile(mApplication.getTts(), mPhrase, audiofile);

                if (synthResult == TextToSpeech.SUCCESS) {
                    Log.i(TAG, "doInBackground: SUCCESS");
                } else {
                    Log.i(TAG, "doInBackground: ERROR: " + synthResult);
                }
                return synthResult;
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());

                return TextToSpeech.ERROR;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.i(TAG, "onPostExecute: ");
            // A value other than ERROR or SUCCESS would post nothing, but doInBackground returns
            // only these two.
            switch (result) {
                case TextToSpeech.ERROR: //fail
                    EventBus.getDefault().post(new OnAudioFileGeneratedFail());
                    break;
                case TextToSpeech.SUCCESS: //success
                    EventBus.getDefault().post(new OnAudioFileGeneratedSuccessfully());
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, "onCancelled: ");
            // Posted instead of either result event when the task is cancelled.
            EventBus.getDefault().post(new OnAudioFileGeneratedCancelled());
        }
    }

    /**
     * Queues the phrase under the utterance id "storyteller" and waits for the engine: SUCCESS
     * once the file is complete, ERROR if the request is refused or the synthesis fails.
     */
    private int synthesizeToFile(TextToSpeech tts, String phrase, File audiofile) throws InterruptedException {
        // A count of one, so the waiting thread is released by the first onDone or onError call.
        final CountDownLatch finished = new CountDownLatch(1);
        // A one-element array because the anonymous listener can only capture effectively final
        // locals. It starts as ERROR, so onError only needs to count down.
        final int[] result = {TextToSpeech.ERROR};
        // This replaces whichever listener the shared engine had before.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Written before countDown, so once await returns the latch makes this value
                // visible to the waiting thread.
                result[0] = TextToSpeech.SUCCESS;
                finished.countDown();
            }

            @Override
            public void onError(String utteranceId) {
                finished.countDown();
            }
        });
        // The return value only says whether the request was queued. A refused request returns
        // ERROR at once instead of waiting for callbacks.
        if (tts.synthesizeToFile(phrase, null, audiofile, "storyteller") != TextToSpeech.SUCCESS) {
            return TextToSpeech.ERROR;
        }
        // Blocks with no timeout; an interrupt throws InterruptedException to the caller.
        finished.await();
        return result[0];
    }

    @Override
    public void readTxtFile(String path, String fileName) {
        // The file text reaches callers only through the OnReadTxtFile events the task posts.
        new ReadTxtFileTask(path, fileName).execute((Void)null);
    }

    public class ReadTxtFileTask extends AsyncTask<Void, Void, Integer> {
        private String path;
        private String fileName;
        /**
         * Filled in doInBackground and read by onPostExecute for the success event; AsyncTask
         * makes the background write visible there.
         */
        private String fileContent;

        ReadTxtFileTask(String path, String fileName){
            Log.i(TAG, "ReadTxtFileTask: ");
            this.path = path;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute: ");

            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.i(TAG, "doInBackground: ");


            try {
                // Any exception here, or a null result that makes length() throw, gives -1.
                fileContent = Utils.readTxtFile(path, fileName);

                // The limit counts chars: 1500 passes with 1, and 1501 gives 0.
                if (fileContent.length() > 1500){
                    return 0;
                }
                return 1;
            } catch (Exception e) {
                Log.e(TAG, "doInBackground: " + e.getMessage());

                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            Log.i(TAG, "onPostExecute: ");
            // -1 (unreadable) and 0 (too long) post the fail event, and 1 posts the success
            // event carrying the text.
            switch (result) {
                case -1: //fail
                case 0: //too long
                    EventBus.getDefault().post(new OnReadTxtFileFail());
                    break;
                case 1: //success
                    EventBus.getDefault().post(new OnReadTxtFileSuccess(fileContent));
                    break;
            }
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, "onCancelled: ");
            // Cancelled runs skip onPostExecute, so fileContent is never delivered.
            EventBus.getDefault().post(new OnReadTxtFileCancelled());
        }
    }
}
