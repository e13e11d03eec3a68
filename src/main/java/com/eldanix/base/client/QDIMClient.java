package com.eldanix.base.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldanix.base.command.QDBaseCommand;
import com.eldanix.base.command.request.QDRequest;
import com.eldanix.base.command.request.QDRequestSCL;
import com.eldanix.base.command.response.QDResponse;
import com.eldanix.base.interfaces.QIServiceListener;
import com.eldanix.base.manager.QDBaseManager;
import com.eldanix.base.manager.QDLoginManager;
import com.eldanix.base.manager.QDMsgManager;
import com.eldanix.base.manager.QDOrgManager;
import com.eldanix.base.manager.QDUserStatusManager;
import com.eldanix.base.model.QDLoginInfo;
import com.eldanix.base.model.QDLoginParams;
import com.eldanix.base.util.QDLog;
import com.eldanix.base.util.QDUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The socket connection to the IM server.
 * <p>
 * Framing: one command a line. Each command is a JSON object in UTF-8 ended by '\n' (see
 * QDBaseCommand): {"code":601,"order":12,"status":0,"params":[],"props":{},"content":"..."}.
 * A reply carries the order of its request and status 0 on success or an error code; a notice
 * the server sends by itself carries order -1. Login is command 7 (by account and password, or by
 * token with login flag 32768); the heartbeat is command 114 every 30 seconds.
 * <p>
 * Every received command, and every request that could not be written, is handed on the main
 * thread to the managers (login, message, organisation, user status) until one handles it. A
 * dropped connection is reported to the service listener and retried with a growing delay until
 * login succeeds again; QDNetworkChangeReceiver also asks for a reconnect when the network returns.
 */
public class QDIMClient {
    public static final String TAG = "QDIMClient";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final long HEARTBEAT_INTERVAL = 30000;
    private static final long RECONNECT_DELAY_MIN = 2000;
    private static final long RECONNECT_DELAY_MAX = 60000;

    private static QDIMClient instance;

    private Context context;
    private QIServiceListener serviceListener;
    private QDLoginManager loginManager;
    private QDMsgManager msgManager;
    private QDOrgManager orgManager;
    private QDUserStatusManager statusManager;
    private List<QDBaseManager> managers = new ArrayList<>();
    private Handler handler;
    /**
     * Writes go out one after another on this thread, never on the main thread.
     */
    private ExecutorService writer = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG + "-writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private volatile Socket socket;
    private volatile QDLoginParams loginParams;
    /**
     * True once the server accepted the login on the current connection.
     */
    private volatile boolean isLogin;
    /**
     * True after the first successful login, so a later one is an automatic re-login.
     */
    private boolean hasLogin;
    private volatile boolean isLogOut;
    private boolean isConnecting;
    private long reconnectDelay = RECONNECT_DELAY_MIN;

    public static synchronized QDIMClient getInstance() {
        if (instance == null) {
            instance = new QDIMClient();
        }
        return instance;
    }

    /**
     * Builds the managers. Called once by QDIMService on the main thread.
     */
    public void init(Context context, QIServiceListener serviceListener) {
        this.context = context;
        this.serviceListener = serviceListener;
        handler = new Handler(Looper.getMainLooper());
        loginManager = new QDLoginManager(serviceListener, context);
        msgManager = new QDMsgManager(serviceListener, context);
        orgManager = new QDOrgManager(serviceListener, context);
        statusManager = new QDUserStatusManager(serviceListener, context);
        managers.clear();
        managers.add(loginManager);
        managers.add(msgManager);
        managers.add(orgManager);
        managers.add(statusManager);
    }

    public QDLoginInfo getLoginInfo() {
        return QDLoginInfo.getInstance();
    }

    public QDLoginManager getLoginManager() {
        return loginManager;
    }

    public QDMsgManager getMsgManager() {
        return msgManager;
    }

    public QDOrgManager getOrgManager() {
        return orgManager;
    }

    public QDUserStatusManager getStatusManager() {
        return statusManager;
    }

    public QDLoginParams getLoginParams() {
        return loginParams;
    }

    /**
     * Connects to the server of the params (dropping any current connection) and logs in.
     */
    public synchronized void login(QDLoginParams params) {
        loginParams = params;
        isLogOut = false;
        hasLogin = false;
        reconnectDelay = RECONNECT_DELAY_MIN;
        Socket old = socket;
        socket = null;
        if (old != null) {
            closeSocket(old);
        }
        connect();
    }

    /**
     * Connects again with the last login params, unless connected, logged out or never logged in.
     */
    public void doReconnect() {
        if (loginParams == null || isLogOut || isConnecting || isSocketConnect()) {
            return;
        }
        connect();
    }

    /**
     * Logs out: the connection is closed and no reconnect follows.
     */
    public synchronized void logout() {
        isLogOut = true;
        isLogin = false;
        hasLogin = false;
        handler.removeCallbacks(reconnectRunnable);
        handler.removeCallbacks(heartbeatRunnable);
        Socket old = socket;
        socket = null;
        if (old != null) {
            closeSocket(old);
        }
        msgManager.reset();
        statusManager.reset();
    }

    /**
     * Drops the current connection; the client then reconnects as after any lost connection.
     */
    public void reset() {
        closeSocket();
    }

    public boolean isSocketConnect() {
        Socket current = socket;
        return current != null && current.isConnected() && !current.isClosed();
    }

    public boolean isOnline() {
        return isLogin && isSocketConnect();
    }

    /**
     * Called by the service when the login reply is correct.
     *
     * @return true when this was an automatic re-login after a lost connection
     */
    public boolean onLoginOK() {
        isLogin = true;
        reconnectDelay = RECONNECT_DELAY_MIN;
        boolean isAutoLogin = hasLogin;
        hasLogin = true;
        handler.removeCallbacks(heartbeatRunnable);
        handler.postDelayed(heartbeatRunnable, HEARTBEAT_INTERVAL);
        return isAutoLogin;
    }

    /**
     * Writes the request, or hands it back to the managers as failed when there is no connection.
     */
    public void sendRequest(final QDRequest request) {
        final Socket current = socket;
        if (current == null || current.isClosed()) {
            onSendFailed(request);
            return;
        }
        request.setStatus(QDRequest.CMD_SENDING);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream out = current.getOutputStream();
                    out.write(request.toBytes());
                    out.flush();
                    request.setStatus(QDRequest.CMD_SENDOK);
                } catch (IOException e) {
                    QDLog.e(TAG, "send " + request.getCmdCode() + " failed: " + e);
                    onSendFailed(request);
                    closeSocket(current);
                }
            }
        });
    }

    private void onSendFailed(final QDRequest request) {
        request.setStatus(QDRequest.CMD_SENDFAILED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
    }

    private void dispatch(QDBaseCommand command) {
        for (QDBaseManager manager : managers) {
            try {
                if (manager.process(command)) {
                    return;
                }
            } catch (RuntimeException e) {
                QDLog.e(TAG, "process " + command.getCmdCode() + " failed: " + e);
                return;
            }
        }
    }

    private void connect() {
        final QDLoginParams params = loginParams;
        isConnecting = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket current = new Socket();
                try {
                    current.connect(new InetSocketAddress(params.getServerIP(), params.getServerPort()), CONNECT_TIMEOUT);
                    // The server answers every heartbeat, so three missed ones mean a dead link.
                    current.setSoTimeout((int) (HEARTBEAT_INTERVAL * 3));
                } catch (IOException e) {
                    QDLog.e(TAG, "connect failed: " + e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isConnecting = false;
                            if (isLogOut || params != loginParams) {
                                // logged out or logged in anew while this one connected
                                return;
                            }
                            if (!hasLogin) {
                                // The first login fails at once, later ones keep retrying.
                                loginManager.login(params);
                            } else {
                                scheduleReconnect();
                            }
                        }
                    });
                    return;
                }
                // Checked and stored under the lock of login and logout: a later login either
                // finds this socket and closes it, or this thread sees its params and never
                // stores over the later login's socket.
                synchronized (QDIMClient.this) {
                    if (params != loginParams || isLogOut) {
                        // A later login took over while this one connected (its connection alone
                        // logs in), or the user logged out.
                        closeSocket(current);
                        return;
                    }
                    socket = current;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isConnecting = false;
                        if (isLogOut || params != loginParams) {
                            return;
                        }
                        loginManager.login(params);
                    }
                });
                read(current);
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Reads lines until the connection ends, posting each command to the main thread.
     */
    private void read(final Socket current) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(current.getInputStream(), QDBaseCommand.UTF8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    continue;
                }
                final QDResponse response = QDResponse.parse(line);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(response);
                    }
                });
            }
        } catch (IOException | RuntimeException e) {
            QDLog.e(TAG, "read failed: " + e);
        }
        closeSocket(current);
        handler.post(new Runnable() {
            @Override
            public void run() {
                onConnectionLost(current);
            }
        });
    }

    private void onConnectionLost(Socket lost) {
        if (socket != lost) {
            return;
        }
        socket = null;
        isLogin = false;
        handler.removeCallbacks(heartbeatRunnable);
        if (isLogOut) {
            return;
        }
        msgManager.reset();
        serviceListener.onLostConnection();
        scheduleReconnect();
    }

    private void scheduleReconnect() {
        handler.removeCallbacks(reconnectRunnable);
        handler.postDelayed(reconnectRunnable, reconnectDelay);
        reconnectDelay = Math.min(reconnectDelay * 2, RECONNECT_DELAY_MAX);
    }

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (QDUtil.isNetworkAvailable(context)) {
                doReconnect();
            } else {
                scheduleReconnect();
            }
        }
    };

    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (isOnline()) {
                sendRequest(new QDRequestSCL());
                handler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        }
    };

    private void closeSocket() {
        Socket current = socket;
        if (current != null) {
            closeSocket(current);
        }
    }

    private void closeSocket(Socket current) {
        try {
            current.close();
        } catch (IOException e) {
            QDLog.e(TAG, "close failed: " + e);
        }
    }
}
