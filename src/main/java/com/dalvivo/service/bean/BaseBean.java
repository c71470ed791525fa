/*
 * Serializable parent for the data beans, fixing this class's own serialVersionUID at 1.
 */
package com.dalvivo.service.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
