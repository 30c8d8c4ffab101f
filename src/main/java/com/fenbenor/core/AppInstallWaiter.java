/*
 * Background thread that, when no hybrid app with the given id is installed, polls the console's
 * manifest list once a second and installs the entry whose id matches, then exits.
 */
package com.fenbenor.core;

import android.content.Context;

import com.valvabex.hybridframe.Console;
import com.valvabex.hybridframe_support.ManifestController;

final class AppInstallWaiter extends Thread
{
 AppInstallWaiter(String paramString, Context paramContext)
 {
     this.appId = paramString;
     this.context = paramContext;
 }

 public void run()
 {
    ManifestController.HybridAppInfo appInfo = Console.getAppInfo(appId, context);
    if (appInfo == null)
    {
        boolean isInstaller = false;
        // Keeps polling until a matching manifest appears; if none ever does, the thread keeps
        // running.
        while (!isInstaller){
            for (ManifestController.ManifestInfo localManifestInfo : Console.getAppinfos(context)){
                if (!appId.equals(localManifestInfo.getAppId()))
                  continue;
                Console.installApp(this.context, localManifestInfo);
                isInstaller = true;
            }
            
            try {
                sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
 }


 final String appId;
 final Context context;
}
