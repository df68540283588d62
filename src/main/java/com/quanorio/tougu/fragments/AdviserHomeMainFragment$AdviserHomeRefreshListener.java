package com.quanorio.tougu.fragments;
