/*
 * Spring factory bean that turns a path and a flag, both fixed at construction, into a Resource
 * bean; the flag chooses class-path lookup over file-system lookup when Spring asks for the
 * object.
 */
package com.drarotor.common.util;

import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

/**
 * ResourceFactoryBean.
 * Allows to inject a spring resource by path to a bean.
 *
 *
 */
public final class ResourceFactoryBean extends AbstractFactoryBean<Resource> {

    private String path;
    private boolean isClassPath;

    public ResourceFactoryBean(final String path, final boolean isClassPath) {
        this.path = path;
        this.isClassPath = isClassPath;
    }

    @Override
    public Class<?> getObjectType() {
        return Resource.class;
    }

    @Override
    protected Resource createInstance() throws Exception {
        // The path is passed on unchanged, so the same string is read against the class path in
        // one branch and against the file system in the other.
        if (isClassPath) {
            return new ClassPathResource(path);
        } else {
            return new FileSystemResource(path);
        }
    }

}
