/*
 * Returns a per-install identifier whose lifetime is that of the app's data directory, so clearing
 * app data or reinstalling produces a new one.
 */
package com.zenvivo.bzcommunity.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * Title:获取设备标识
 * Description: 若应用数据目录下不存在uuid.dat文件，则生成UUID并写入该文件；
 * 否则读取该文件中保存的值，读取失败时返回默认值
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context)
    {
        String defaultDeviceId="ABCDEFG123456789";//一个无意义的默认值
        // getDataDir needs API 24 or higher.
        File sd = new File(context.getDataDir().getPath()+"/uuid.dat");



        String deviceId;
        if(!sd.exists())
        {
            deviceId= UUID.randomUUID().toString();
            try {
                // If createNewFile returns false, nothing is written and the fresh UUID is still
                // returned, so later calls may see a different value.
                if(sd.createNewFile()){
                    try(BufferedWriter writer = new BufferedWriter(new FileWriter(sd,false))){
                        writer.write(deviceId);
                        // The trailing newline does no harm, because readLine strips it when the
                        // value is read back.
                        writer.newLine();
                        writer.flush();
                    }
                }
            } catch (IOException e) {
                //写入失败时仍返回生成的UUID
            }
        }
        else{
            try(BufferedReader reader = new BufferedReader(new FileReader(sd))){
                // readLine returns null for an empty file, so in that case the method returns
                // null.
                deviceId = reader.readLine();
            } catch (FileNotFoundException e) {
                deviceId=defaultDeviceId;
            } catch (IOException e) {
                deviceId=defaultDeviceId;
            }
        }
        return deviceId;
    }

}
