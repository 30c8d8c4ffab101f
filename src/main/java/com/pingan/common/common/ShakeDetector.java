/*
 * Detects shakes from accelerometer events. Each event is classed as accelerating when its
 * magnitude exceeds THRESHOLD, then added to a ShakeWindow, a linked list of recent samples
 * covering about TIME_WINDOW. When the window spans at least half of TIME_WINDOW and about three
 * quarters of its samples are accelerating, the window is cleared and the listener's onShake runs.
 * Samples are reused through EventPool, so after warm-up adding a sample does not allocate. Call
 * register to start and unregister to stop; the detector holds the sensor and manager only between
 * these two calls.
 */
package com.pingan.common.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    /**
     * 摇动的现实与运动事件的缓冲时间窗。它被用来检测是否在摇动。
     */
    private static final long TIME_WINDOW = 500000000L;
    /**
     * 检测摇动的阈值。
     */
    private static final double THRESHOLD = 12.0;

    /**
     * TIME_WINDOW is in nanoseconds, the unit of SensorEvent.timestamp, so 500000000 is half a
     * second.
     */
    private final ShakeWindow shakeWindow = new ShakeWindow();
    private Sensor sensor;
    private SensorManager sensorManager;
    private final OnShakeListener listener;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * 启动 ShakeDetector。
     *
     * @param sensorManager 系统的 SensorManager
     * @return 没有加速度传感器时返回 false
     */
    public boolean register(SensorManager sensorManager) {
        // A non-null sensor means the detector is already registered, so the call returns true
        // without registering twice.
        if (sensor == null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                this.sensorManager = sensorManager;
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            }
            // With no accelerometer, sensor stays null and false is returned, so a later call
            // tries again.
            this.sensor = sensor;
            if (sensor == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 停止监测摇动
     */
    public void unregister() {
        // Does nothing when not registered; clearing both fields lets register be called again.
        if (sensor != null) {
            sensorManager.unregisterListener(this, sensor);
            sensorManager = null;
            sensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean accelerating = isShakeEvent(event);
        long timestamp = event.timestamp;
        shakeWindow.add(timestamp, accelerating);
        // 检测摇动
        if (shakeWindow.isShaking()) {
            // 清空窗口
            shakeWindow.clear();
            // 触发事件
            listener.onShake();
        }
    }

    private boolean isShakeEvent(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Accelerometer values include gravity, so a device at rest reads about 9.8, below
        // THRESHOLD 12.0; for values (8, 8, 4) the magnitude is sqrt(144) = 12, which is not above
        // 12, so the event does not count.
        double acceleration = Math.sqrt(x * x + y * y + z * z);
        return acceleration > THRESHOLD;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 当检测到摇动时接收通知。
     */
    public static interface OnShakeListener {

        /**
         * 当摇动接连发生多次时会进行调用。
         */
        void onShake();

    }

    /**
     * 继承一个时间窗口，其中回传的姿态运动被聚集后产生更高一层的的事件，
     * 这样的事件可以方便的代表或者表示运动。
     * <p/>
     * 这个类使用 {@link EventPool 事件池} 来减少内存分配。
     */
    static class ShakeWindow {

        /**
         * Samples move between this window and the pool; through its next field each sample sits
         * in exactly one of the two lists at a time.
         */
        private final EventPool pool = new EventPool();

        /**
         * 记录样例的链表
         */
        private SensorSample head;
        /**
         * 链表末尾的样例
         */
        private SensorSample tail;
        /**
         * shaking窗口中记录样例的数量
         */
        private int size;
        /**
         * 摇动样例数量
         */
        private int shakeCount;

        /**
         * 追加事件到窗口中。
         *
         * @param timestamp    event 的时间戳
         * @param shakeAccepted  姿态与运动设备，它的值 ＝ true
         */
        void add(long timestamp, boolean shakeAccepted) {
            // 垃圾回收事件
            trimExpired(timestamp - TIME_WINDOW);
            // Trimming runs before the new sample is appended, with a cutoff of TIME_WINDOW before
            // its timestamp; the obtained sample's next still points into the pool and is reset to
            // null before it is linked in.
            SensorSample sample = pool.obtain();
            sample.timestamp = timestamp;
            sample.accelerated = shakeAccepted;
            // 添加到列表上末尾
            sample.next = null;
            if (tail != null) {
                tail.next = sample;
            }
            tail = sample;
            // An empty window makes the first sample both head and tail.
            if (head == null) {
                head = tail;
            }
            size += 1;
            if (shakeAccepted) {
                shakeCount += 1;
            }
        }

        /**
         * 释放当前窗口中记录的样例
         */
        void clear() {
            // Every sample goes back to the pool, leaving the window empty.
            while (head != null) {
                SensorSample sample = head;
                head = sample.next;
                pool.recycle(sample);
            }
            tail = null;
            size = 0;
            shakeCount = 0;
        }

        /**
         * 删除早于指定时间的所有样本。
         *
         * @param minTimestamp 事件时间戳必须大于这个值
         */
        void trimExpired(long minTimestamp) {
            // 确保窗体中总是包含有足够的样本
            while (size >= 4 && head != null && minTimestamp - head.timestamp > 0) {
                // The loop stops once size drops below 4, so at least three samples remain even
                // when all are older than the cutoff; comparing by subtraction keeps the
                // nanosecond order right even if the values overflow.
                SensorSample sample = head;
                if (sample.accelerated) {
                    shakeCount -= 1;
                }
                size -= 1;

                head = sample.next;
                // Emptying the list clears tail too, so add treats the next sample as the first.
                if (head == null) {
                    tail = null;
                }
                pool.recycle(sample);
            }
        }

        /**
         * 测试是否发生了摇动。
         *
         * @return True ==> 移动设备
         */
        boolean isShaking() {
            // Both conditions must hold: the window must span at least TIME_WINDOW / 2 (0.25 s),
            // and shakeCount must be at least size/2 + size/4 in integer division; for size 10
            // that is 5 + 2 = 7 accelerating samples, and for size 3 it is 1 + 0 = 1.
            return tail != null && head != null && tail.timestamp - head.timestamp >= TIME_WINDOW / 2 &&
                    shakeCount >= (size >> 1) + (size >> 2);
        }

    }// ShakeWindow

    /**
     * EventPool 维护了一份 {@link SensorSample} 事件列表，以减小内存分配。
     */
    static class EventPool {

        /**
         * 池中第一个事件
         */
        private SensorSample head;

        /**
         * 从池中提取一个 event 对象。如果池子是空的，会创建一个新的对象的。
         *
         * @return 可用的 SensorSample。
         */
        SensorSample obtain() {
            // A free list used as a stack: obtain pops the head, or allocates when the list is
            // empty.
            SensorSample sample = head;
            if (sample == null) {
                sample = new SensorSample();
            } else {
                head = sample.next;
            }
            return sample;
        }

        /**
         * 为了循环使用，把 event recycle 到池子中。
         *
         * @param event 被 recycle 的 event。
         */
        void recycle(SensorSample event) {
            // Pushes onto the head, so the next obtain returns the sample recycled last.
            event.next = head;
            head = event;
        }
    }

    /**
     * 传感器样本：具体事件样本
     */
    static class SensorSample {

        /**
         * Nanoseconds, copied from SensorEvent.timestamp.
         */
        long timestamp;

        boolean accelerated;

        /**
         * Links the sample either in ShakeWindow's list or in EventPool's free list.
         */
        SensorSample next;

    }

}
