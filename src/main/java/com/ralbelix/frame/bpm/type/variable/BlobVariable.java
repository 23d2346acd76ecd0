/*
 * Task variable that holds a byte array inside a Lob object and extracts the bytes again when
 * read.
 */
package com.ralbelix.frame.bpm.type.variable;

import com.ralbelix.frame.bpm.lob.Lob;
import com.ralbelix.frame.bpm.type.Variable;
import com.ralbelix.frame.grails.SpringBeanUtils;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.SessionFactoryUtils;

/**
 * BLOB类型任务变量类
 * 
 */

public class BlobVariable extends Variable {
    private static final long serialVersionUID = 1L;
    protected Lob lob = null;

    @Override
    public boolean isStorable(Object value) {
        // Null is accepted as well as any byte[]; values of every other type are refused.
        if (value == null) {
            return true;
        }
        return byte[].class.isAssignableFrom(value.getClass());
    }

    @Override
    public Object getObject() {
        if (lob == null) {
            return null;
        }
        return lob.extractBytes();
    }

    @Override
    public void setObject(Object value) {
        // Before a replacement, the previous Lob is deleted through the current Hibernate session,
        // obtained without creating a new one.
        if (lob != null) {
            SessionFactory sessionFactory = (SessionFactory) SpringBeanUtils.getBean("sessionFactory");
            Session session = SessionFactoryUtils.getSession(sessionFactory, false);
            if (session != null) {
                session.delete(lob);
            }
        }
        // The cast requires a byte[] or null; isStorable is the check for that.
        this.lob = new Lob((byte[]) value);
    }

    public Lob getLob() {
        return lob;
    }
}
