/*
 * Stand-in for the gecko pipeline's chain (com.bykv.vk.openvk.preload.b.c_2, not served). It runs
 * its steps in order, each on the output of the one before, keeps each step's input for b(step),
 * and tells the listeners registered for a step what happens to it.
 */
package com.bykv.vk.openvk.preload.b;

import com.bykv.vk.openvk.preload.b.b.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2<T> {

    public interface Step {
        Object run(Object input) throws Exception;
    }

    private final e_2 request;
    private final Map<Class<?>, ? extends List<a>> listeners;
    private final List<Class<?>> stepClasses = new ArrayList<>();
    private final List<Step> steps = new ArrayList<>();
    private final Map<Class<?>, Object> inputs = new HashMap<>();

    public c_2(e_2 request, Map<Class<?>, ? extends List<a>> listeners) {
        this.request = request;
        this.listeners = listeners;
    }

    public c_2<T> add(Class<?> stepClass, Step step) {
        stepClasses.add(stepClass);
        steps.add(step);
        return this;
    }

    // The input that the step of this class was given.
    public Object b(Class<?> stepClass) {
        return inputs.get(stepClass);
    }

    // Runs the steps; the last one's output, or the error that stopped the chain.
    @SuppressWarnings("unchecked")
    public T proceed(Object input) throws Exception {
        for (int n = 0; n < steps.size(); n++) {
            Class<?> stepClass = stepClasses.get(n);
            inputs.put(stepClass, input);
            for (a l : listenersOf(stepClass)) l.a(this, request);
            for (a l : listenersOf(stepClass)) l.e(this, request);
            try {
                input = steps.get(n).run(input);
            } catch (Exception e) {
                for (a l : listenersOf(stepClass)) l.b(this, request, e);
                for (int before = n - 1; before >= 0; before--) {
                    for (a l : listenersOf(stepClasses.get(before))) l.d(this, request, e);
                }
                throw e;
            }
            for (a l : listenersOf(stepClass)) l.c(this, request);
        }
        return (T) input;
    }

    private List<a> listenersOf(Class<?> stepClass) {
        List<a> list = listeners.get(stepClass);
        return list == null ? Collections.emptyList() : list;
    }
}
