package de.milavel.modul_gl_helper;

/**
 * Holder for a renderer's shared resources; My_2D_GL_Renderer creates one, nothing is kept in it
 * yet.
 */
public class Ressourcen_Manager {
}
