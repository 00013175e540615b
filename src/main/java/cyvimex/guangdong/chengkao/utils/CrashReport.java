/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it writes the
 * stack trace to a time-stamped file in the folder set by setParam(1, ...), starts the service
 * class given to initAndService, then passes the exception to the handler it replaced. Both calls
 * must run before a crash, because new File(null) and a null context each throw
 * NullPointerException.
 */
package cyvimex.guangdong.chengkao.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the report of an uncaught exception to the log folder, starts the given service, then hands
 * the exception on to the handler that was there before.
 */
public class CrashReport implements Thread.UncaughtExceptionHandler {
    private static final CrashReport instance = new CrashReport();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;
    private Class<?> service;
    private String logDir;

    public static CrashReport getInstance() {
        return instance;
    }

    public void initAndService(Context context, Class<?> service) {
        this.context = context;
        this.service = service;
        // Without this check, a second initAndService call would save this handler as its own
        // predecessor, and uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * Parameter 1 is the folder that the reports are written to.
     */
    public void setParam(int which, String value) {
        if (which == 1) {
            logDir = value;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(logDir);
        // mkdirs creates any missing parent folders and just returns false when the folder already
        // exists.
        dir.mkdirs();
        // The millisecond timestamp keeps report names apart. Try-with-resources closes the writer
        // even when printing fails.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".log")))) {
            ex.printStackTrace(writer);
        } catch (IOException e) {
            // A write failure is only printed, so the restart request and the hand-off below still
            // happen.
            e.printStackTrace();
        }
        context.startService(new Intent(context, service));
        // When no handler was set before, nothing runs after the restart request.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
