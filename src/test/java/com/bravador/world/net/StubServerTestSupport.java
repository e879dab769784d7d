package com.bravador.world.net;

import static org.junit.Assert.fail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Starts the backend stand-in for each test and collects what is posted on EventBus. */
public abstract class StubServerTestSupport {
    protected StubServer server;
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void startServer() throws Exception {
        // A fresh bus: one whose main-thread delivery was cut off by the last test's end delivers nothing.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        server = StubServer.start(18080);
        CacheUtils.exitLogin();
        CacheUtils.setLoginData(null);
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** The backend stand-in's address, from the app's setting. */
    protected static String base() {
        return com.bravador.world.net.util.PublicUtil.metadata(org.robolectric.RuntimeEnvironment.getApplication(), "API_BASE_URL");
    }

    /** The next posted event of this type, skipping others. */
    protected <E> E await(Class<E> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Object event; (event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (type.isInstance(event)) {
                return type.cast(event);
            }
        }
        fail("no " + type.getSimpleName() + " posted");
        return null;
    }
}
