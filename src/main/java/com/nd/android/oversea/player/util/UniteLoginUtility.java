/*
 * Stores one username and password pair in a file under the app's files directory, encoded with
 * DESAlgorithm under DES_KEY. saveLastSuccessAccount overwrites the file with the encoded
 * "user:password" text, and getLastSuccessAccount reads its first line back, decodes it and splits
 * it on ":". Both go through getInfoFile, which creates the file empty when it is absent.
 */
package com.nd.android.oversea.player.util;

import com.nd.android.oversea.player.PlayerApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class UniteLoginUtility {
    
    public static final String UNITE_LOGIN_FILE = "91Account";
    
    private static final String DES_KEY = "YOUR_DES_KEY";

    
    private static File getInfoFile() throws IOException {
        File filesDir = PlayerApplication.appContext.getFilesDir();
        File infoFile = new File(filesDir, UNITE_LOGIN_FILE);
        if (!infoFile.exists()) {
            infoFile.createNewFile();
        }
        return infoFile;
    }
    
    /**
     * Returns {user, password}, or null when the file is empty or an IOException occurs; split
     * drops trailing empty strings, so "user:" yields one piece and the password becomes "", and
     * text after a second ":" is not returned.
     */
    public static String[] getLastSuccessAccount() {
        BufferedReader input = null;
        
        try {
            File infoFile = getInfoFile();
            input = new BufferedReader(new FileReader(infoFile), 8192);
            
            String infoStr = input.readLine();
            
            if (infoStr != null) {
                String[] info = new String[2];
                String[] infoStrArray = DESAlgorithm.getInstance().decode(DES_KEY, infoStr).split(":");
                
                if (infoStrArray.length > 1) {
                    info[0] = infoStrArray[0];
                    info[1] = infoStrArray[1];
                } else {
                    info[0] = infoStrArray[0];
                    info[1] = "";
                }
                return info;
            } else {
                return null;
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveLastSuccessAccount(String mUserName, String mPassword) {
        BufferedWriter output = null;
        try {
            File infoFile = getInfoFile();
            output = new BufferedWriter(new FileWriter(infoFile), 8192);
            
            // FileWriter without append truncates the file, so only the latest pair is kept,
            // written with no line break.
            String info = DESAlgorithm.getInstance().encode(DES_KEY, mUserName + ":" + mPassword);

            output.write(info);
            output.flush();
        } catch (IOException e) {
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
