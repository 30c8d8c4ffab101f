/*
 * Builds the list of connectors from a JSON resource bundled beside this class, then answers
 * operator questions by asking the first connector that supports a given WifiOperator.
 * loadConnector reads the config and deserializes it with Gson. It instantiates each enabled entry
 * by reflection and initializes it with the shared context and callback; addConnector appends
 * more. Registration order decides priority, and the checks fall back to defaults when no
 * connector matches.
 */
package com.pingan.pinganwificore.connector;

import android.content.Context;

import com.google.gson.Gson;
import com.pingan.pinganwificore.service.response.ConnectorConfigResponse;
import com.pingan.pinganwificore.service.response.ConnectorConfigResponse.ConnectorConfig;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.Connector;
import com.pingan.wifi.ConnectorCallback;
import com.pingan.wifi.WifiLogger;
import com.pingan.wifi.WifiOperator;
import com.pingan.wifi.WifiTypeValidator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理Connector和WifiType的关系
 */
public class ConnectorManager implements WifiTypeValidator {
    private List<Connector> connectors;
    private ConnectorCallback callback;
    private Context context;

    public ConnectorManager(Context context, ConnectorCallback callback) {
        connectors = new ArrayList<Connector>();
        this.context = context;
        this.callback = callback;
    }

    /**
     * 从file里读取配置信息创建connector
     */
    public void loadConnector(){
        ConnectorConfigResponse configInfo = null;
        try {
            //读取文件
            InputStream inputStream = ConnectorManager.class.getResourceAsStream("connector_config.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuilder stringBuilder = new StringBuilder();
            while((line = br.readLine())!=null){
                // Lines are trimmed and joined without separators, so the JSON must not rely on
                // line breaks or on whitespace at line edges inside string values.
                stringBuilder.append(line.trim());
            }
            br.close();
            //反序列化
            Gson gson = new Gson();
            configInfo = gson.fromJson(stringBuilder.toString(), ConnectorConfigResponse.class);
        }catch (IOException e){
            e.printStackTrace();
        }
        if(configInfo != null){
            for(ConnectorConfig connectorConfig : configInfo.body.connectorList){
                if(connectorConfig == null){
                    continue;
                }
                //"1"代表需要加载这个connector
                if("1".equals(connectorConfig.state)){
                    try{
                        //加载类定义
                        Class connectorClass = BaseConnector.class,tmpClass = Class.forName(connectorConfig.fullClassName);
                        Object tmpObject = tmpClass.newInstance();
                        if(connectorClass.isAssignableFrom(tmpObject.getClass())){
                            BaseConnector tmpConnector = (BaseConnector) tmpObject;
                            //读取参数，初始化connector
                            String cardNameList[] = null;
                            if(connectorConfig.configParams!= null && connectorConfig.configParams.size()>0){
                                // The seed array only sets the element type, since toArray sizes
                                // the result to the list; a missing or empty list passes null to
                                // init.
                                cardNameList = connectorConfig.configParams.toArray(new String[1]);
                            }
                            tmpConnector.init(context, callback, cardNameList);
                            connectors.add(tmpConnector);
                        }
                    } catch (Throwable t1){
                        WifiLogger.logWarnThrowable("loadConnector error!",t1);
                        continue;
                    }
                }
            }
        }
    }

    public void addConnector(Connector connector){
        connector.init(context, callback, null);
        connectors.add(connector);
    }

    /**
     * Returns the first match in registration order, or null when none supports the operator.
     */
    public Connector getConnector(WifiOperator wifiOperator){
        for(Connector connector :connectors){
            if(connector.isSupportVendor(wifiOperator)){
                return connector;
            }
        }
        return null;
    }

    public List<Connector> getWifiConnectorList(){
        return this.connectors;
    }

    public boolean hasValidCard(CardGroup cardGroup){
        Connector tmp = getConnector(cardGroup.getWifiType());
        boolean hasValidCard = false;
        if(tmp != null){
            hasValidCard = tmp.hasValidCard(cardGroup);
        }
        return hasValidCard;
    }

    public boolean isNeedChangeCard(CardGroup cardGroup){
        Connector tmp = getConnector(cardGroup.getWifiType());
        boolean isNeedChangeCard = false;
        if(tmp != null){
            isNeedChangeCard = tmp.isNeedChangeCard();
        }
        return isNeedChangeCard;
    }

    public boolean isNeedConnectToAp(WifiOperator wifiOperator){
        Connector tmp = getConnector(wifiOperator);
        // Unlike the other checks, having no matching connector defaults to needing an AP
        // connection.
        boolean isNeedConnectToAp = true;
        if(tmp != null){
            isNeedConnectToAp = tmp.isNeedConnectToAp();
        }
        return isNeedConnectToAp;
    }

    @Override
    public boolean isWifiTypeValid(String ssid, WifiOperator wifiOperator) {
        // The SSID is ignored; validity depends only on a registered connector for the operator.
        return getConnector(wifiOperator)  != null;
    }

}
