/*
 * Scans the logcat error dump on a background thread for lines mentioning both libgame.so and the
 * app package. When at least five are found, it writes them to a timestamped .dmp file and calls
 * col.autoSendLog. Each startLogObserver call starts a new thread that runs one scan.
 */
package com.syvitia.clashoflords2_ru;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogCollectService implements Runnable {
    private String TAG = "LogObserverService";
    private StringBuffer logContent = null;
    private Thread mThread = null;

    public void startLogObserver(){
        Log.i(TAG, "startObserverLog");
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void run() {
        StringBuilder log			= new StringBuilder();
        Process process				= null;
        // -d dumps the current buffer and exits, so the read loop ends instead of following new
        // output.
        String[] command			= {"logcat", "-d", "-v", "time", " *:E"};
        BufferedReader reader		= null;
        String lineString			= null;
        int					nLineNum		= 0;

        try {
            process			= Runtime.getRuntime().exec(command);
            reader			= new BufferedReader(new InputStreamReader(process.getInputStream()));

            while ((lineString = reader.readLine()) != null) {
                // For every line read, logcat -c is run and awaited, clearing the device buffer
                // while the dump is still being consumed.
                command = new String[] {
                        "logcat",
                        "-c"
                };
                Process clearProcess = Runtime.getRuntime().exec(command);
                clearProcess.waitFor();
                clearProcess.destroy();
                // indexOf > 0 means a match at the very start of the line is not counted.
                if (lineString.indexOf("libgame.so") > 0 && lineString.indexOf(col.s_Instance.getPackageName()) > 0){
                    nLineNum ++;
                    log.append(lineString);
                    log.append("\n");
                }
            }
            Log.i(TAG, "startObserverLog  nLineNum = " + nLineNum);
            // With fewer than five matching lines, nothing is written.
            if(nLineNum >= 5){
                String strLog = log.toString();
                writeToSdCard(strLog);
            }

        } catch (IOException | InterruptedException ex) {
            ex.printStackTrace();
        } finally {
            if (null != process) {
                process.destroy();
            }
        }
    }

    public void writeToSdCard(String content) {
        if (content.isEmpty())
            return;

        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdformat.format(new Date());

        // The name joins the package, payV2.getIggID() and the local time to the second. Any file
        // of that name is deleted and recreated, then written with the content plus CRLF.
        String filePath = "/mnt/sdcard/external-sd/" + col.s_Instance.getPackageName() + "-" + payV2.getIggID()  + "-" + dateStr + ".dmp";

        File file = new File(filePath);
        file.delete();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter bw;
        try {
            bw = new BufferedWriter(new FileWriter(filePath));
            bw.write(content + "\r\n");
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Called even if creating or writing the file failed, since those errors are only printed.
        col.autoSendLog();
        Log.i(TAG, "writeToSdCard");
    }

}
